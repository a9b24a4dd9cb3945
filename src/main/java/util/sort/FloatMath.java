package util.sort;

import kotlin.comparisons.ComparisonsKt;

/**
 * Smallest and largest of a float and any further floats, as Kotlin's minOf and maxOf give them
 * (NaN wins over any number).
 */
class FloatMath
{
	public static float lowest(float source, float... values)
	{
		return ComparisonsKt.minOf(source, values);
	}

	public static float highest(float source, float... values)
	{
		return ComparisonsKt.maxOf(source, values);
	}
}
