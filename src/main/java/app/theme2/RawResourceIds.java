/*
 * One fixed integer resource id for a raw animation resource.
 */
package app.theme2;

public final class RawResourceIds {
    public static final int RawAnimation = 2131623947;
}
