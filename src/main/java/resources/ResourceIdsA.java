/*
 * Three fixed int constants, strictly ascending, inlined into callers at compile time.
 */
package resources;

public final class ResourceIdsA {

    public static final int resA = 2131099725;

    public static final int resB = 2131099777;

    public static final int resC = 2131100452;
}
