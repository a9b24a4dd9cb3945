package util.sort;

import java.util.Comparator;

import os.l_2;

public final class Comparators extends BaseComparators
{
	/**
	 * Chains the given comparators into one through Ordering; the result is a raw Comparator.
	 */
	public static Comparator compound(l_2... comparators)
	{
		return Ordering.chain(comparators);
	}

	public static int compare(Comparable left, Comparable right)
	{
		return Ordering.compareValues(left, right);
	}

	public static Comparator natural()
	{
		return Ordering.naturalComparator();
	}

	public static Comparator reverseNatural()
	{
		return Ordering.reverseComparator();
	}

	/**
	 * Taking source apart from the varargs means every call passes at least one value.
	 */
	public static float min(float source, float... values)
	{
		return FloatMath.lowest(source, values);
	}

	/**
	 * Same shape as min, so a bare max(x) is a valid call.
	 */
	public static float max(float source, float... values)
	{
		return FloatMath.highest(source, values);
	}
}
