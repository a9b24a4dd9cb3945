/*
 * Three edit actions; getEntries returns the constants as a list in declaration order: CREATE,
 * EDIT, RELEASE.
 */
package app.dalnebex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditAction {
    CREATE,
    EDIT,
    RELEASE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EditAction> getEntries() {
        return $ENTRIES;
    }
}
