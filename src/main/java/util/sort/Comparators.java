/*
 * Static wrappers over Kotlin's comparison helpers, plus float min and max delegated to FloatMath.
 */
package util.sort;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class Comparators extends BaseComparators
{
	public static Comparator compound(Function1... comparators)
	{
		// compareBy tries each selector in turn, and the first non-zero comparison decides.
		return ComparisonsKt.compareBy(comparators);
	}

	public static int compare(Comparable left, Comparable right)
	{
		// compareValues orders null before any non-null value.
		return ComparisonsKt.compareValues(left, right);
	}

	public static Comparator natural()
	{
		return ComparisonsKt.naturalOrder();
	}

	public static Comparator reverseNatural()
	{
		return ComparisonsKt.reverseOrder();
	}

	public static float min(float source, float... values)
	{
		return FloatMath.lowest(source, values);
	}

	public static float max(float source, float... values)
	{
		return FloatMath.highest(source, values);
	}
}
