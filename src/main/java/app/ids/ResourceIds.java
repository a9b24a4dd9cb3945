/*
 * Fixed integer resource ids for two icons and two layouts, held as constants.
 */
package app.ids;

public final class ResourceIds {
    public static final int IconAlert = 2131492979;
    public static final int IconLogo = 2131492903;
    public static final int LayoutDetail = 2131493120;
    public static final int LayoutHome = 2131493119;
}
