/*
 * Three fixed int constants, ascending; resB and resC are consecutive values.
 */
package resources;

public final class ResourceIdsF {

    public static final int resA = 2132017152;

    public static final int resB = 2132017178;

    public static final int resC = 2132017179;
}
