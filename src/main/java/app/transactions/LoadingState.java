/*
 * Five loading states; ordinal() and the cached Kotlin entries list both follow declaration order,
 * so reordering changes them.
 */
package app.transactions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadingState {
    NONE,
    LOADING,
    ERROR_RETRY,
    NO_MORE_AVAILABLE,
    NO_MORE_DISPUTABLE_TRANSACTION_AVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadingState> getEntries() {
        return $ENTRIES;
    }
}
