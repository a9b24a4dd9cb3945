package app.resources2;

/**
 * Set in the static block, so callers do not inline the value.
 */
public final class StringIds {
    public static final int stringId;
    static {
        stringId = 2131623948;
    }
}
