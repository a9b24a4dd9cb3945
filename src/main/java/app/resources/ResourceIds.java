/*
 * Copies four int IDs from ViewIds into private constants when the class initializes. Each value
 * is exposed through its own static getter, which returns the copied constant.
 */
package app.resources;

import app.res.ViewIds;

public final class ResourceIds {
    private static final int firstResId = ViewIds.firstId;

    private static final int secondResId = ViewIds.secondId;

    private static final int thirdResId = ViewIds.thirdId;

    private static final int fourthResId = ViewIds.fourthId;

    public static final int getFirstResId() {
        return firstResId;
    }

    public static final int getSecondResId() {
        return secondResId;
    }

    public static final int getFourthResId() {
        return fourthResId;
    }

    public static final int getThirdResId() {
        return thirdResId;
    }
}
