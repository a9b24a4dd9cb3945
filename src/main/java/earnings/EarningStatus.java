/*
 * Two-valued status, EARNED or PAID, with its constants exposed as a list built once from
 * values().
 */
package earnings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EarningStatus {
    EARNED,
    PAID;

    private static final EnumEntries<EarningStatus> $ENTRIES =
            EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EarningStatus> getEntries() {
        return $ENTRIES;
    }
}
