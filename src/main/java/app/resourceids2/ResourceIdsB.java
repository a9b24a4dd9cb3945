/*
 * Exposes a single int constant named value, readable without an instance.
 */
package app.resourceids2;

public final class ResourceIdsB {

    public static final int value = 2131230998;

}
