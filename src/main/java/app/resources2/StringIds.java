package app.resources2;

/**
 * Set in the static block, so callers do not inline the value.
 */
public final class StringIds {
    public static final int stringId;
    /** The PayTo linked account screen's menu. */
    public static final int updateMenu = au.com.aami.marketplace.R.menu.pay_to_update;
    static {
        stringId = 2131623948;
    }
}
