/*
 * Two editing states, EDIT_INFORMATION and DEFAULT, with an entry list built once and returned by
 * getEntries.
 */
package account.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditMode {
    EDIT_INFORMATION,
    DEFAULT;

    private static final EnumEntries<EditMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EditMode> getEntries() {
        return $ENTRIES;
    }
}
