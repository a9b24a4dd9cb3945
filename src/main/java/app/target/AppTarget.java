package app.target;

import util.enums.a_2;
import util.enums.b_2;

public enum AppTarget {

    APP_ADMIN,

    IPR;

    /**
     * Built once when the class loads, so getEntries always returns this same object.
     */
    private static final a_2<AppTarget> ENTRIES;

    public static a_2<AppTarget> getEntries() {
        return ENTRIES;
    }

    static {
        a_2<AppTarget> enumEntries = b_2.a(values());
        ENTRIES = enumEntries;
    }
}
