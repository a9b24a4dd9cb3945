/*
 * Holds integer resource ids: four layout ids set in a static block and four array ids read from a
 * generated R class.
 */
package app.resources2;

public final class LayoutIds {
    /**
     * Blank finals assigned in the static block are not compile-time constants, so callers read
     * them at run time and cannot use them as switch case labels.
     */
    public static final int layoutOne;
    public static final int layoutTwo;
    public static final int layoutThree;
    public static final int layoutFour;
    /** The terms of cancelling and pausing a PayTo agreement. */
    public static final int cancelPrimaryTexts = au.com.aami.marketplace.R.array.cancelPrimaryTexts;
    public static final int cancelSecondaryTexts = au.com.aami.marketplace.R.array.cancelSecondaryTexts;
    public static final int pausePrimaryTexts = au.com.aami.marketplace.R.array.pausePrimaryTexts;
    public static final int pauseSecondaryTexts = au.com.aami.marketplace.R.array.pauseSecondaryTexts;
    static {
        layoutOne = 2130903061;
        layoutTwo = 2130903062;
        layoutThree = 2130903063;
        layoutFour = 2130903064;
    }
}
