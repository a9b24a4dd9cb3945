/*
 * Holds a single dimension resource id as a compile-time constant, inlined wherever used.
 */
package app.resourceids;

public final class DimenIds {
   public static final int resId = 2132017152;
}
