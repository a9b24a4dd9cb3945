/*
 * Fixed integer resource ids for a primary and a surface colour.
 */
package app.theme2;

public final class ColorResourceIds {
    public static final int ColorPrimary = 2131099795;
    public static final int ColorSurface = 2131100465;
}
