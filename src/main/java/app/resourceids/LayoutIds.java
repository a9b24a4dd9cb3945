/*
 * Holds a single layout resource id as a compile-time constant, inlined wherever used.
 */
package app.resourceids;

public final class LayoutIds {
   public static final int resId = 2131099725;
}
