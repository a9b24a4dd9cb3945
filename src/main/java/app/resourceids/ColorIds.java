/*
 * Holds a single colour resource id as a compile-time constant, inlined wherever used.
 */
package app.resourceids;

public final class ColorIds {
   public static final int resId = 2131623938;
}
