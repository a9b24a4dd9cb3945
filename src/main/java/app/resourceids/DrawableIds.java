/*
 * Holds two drawable resource ids as compile-time constants, each inlined wherever used.
 */
package app.resourceids;

public final class DrawableIds {
   public static final int resId = 2131493189;
   public static final int resId2 = 2131493471;
}
