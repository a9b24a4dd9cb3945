/*
 * Exposes a single int constant named value, readable without an instance.
 */
package app.resourceids2;

public final class ResourceIdsA {

    public static final int value = 2131166558;

}
