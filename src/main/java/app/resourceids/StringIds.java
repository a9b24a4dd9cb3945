/*
 * Holds a single string resource id as a compile-time constant, inlined wherever used.
 */
package app.resourceids;

public final class StringIds {
   public static final int resId = 2131230998;
}
