/*
 * Two filter choices, listed once in a Kotlin entries list whose order follows declaration.
 */
package app.transactions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterType {
    ALL,
    PENDING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FilterType> getEntries() {
        return $ENTRIES;
    }
}
