/*
 * Fixed integer resource ids for footer, header and item layouts.
 */
package app.theme2;

public final class LayoutResourceIds {
    public static final int FooterLayout = 2131493110;
    public static final int HeaderLayout = 2131493086;
    public static final int ItemLayout = 2131493032;
}
