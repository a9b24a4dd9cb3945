/*
 * Two app targets, with ENTRIES holding them as a Kotlin EnumEntries list built once from
 * values().
 */
package app.target;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppTarget {

    APP_ADMIN,

    IPR;

    private static final EnumEntries<AppTarget> ENTRIES;

    public static EnumEntries<AppTarget> getEntries() {
        return ENTRIES;
    }

    static {
        EnumEntries<AppTarget> enumEntries = EnumEntriesKt.enumEntries(values());
        ENTRIES = enumEntries;
    }
}
