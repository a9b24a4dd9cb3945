/*
 * Package-private class adding nothing to FloatMath, which Comparators then extends.
 */
package util.sort;

class BaseComparators extends FloatMath
{
}
