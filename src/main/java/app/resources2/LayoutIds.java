package app.resources2;

/**
 * Assigned in a static block, so callers read these at run time instead of inlining them.
 */
public final class LayoutIds {
    public static final int layoutOne;
    public static final int layoutTwo;
    public static final int layoutThree;
    public static final int layoutFour;
    static {
        layoutOne = 2130903061;
        layoutTwo = 2130903062;
        layoutThree = 2130903063;
        layoutFour = 2130903064;
    }
}
