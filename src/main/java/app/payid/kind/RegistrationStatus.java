/*
 * Four status values; getEntries returns one list built at class load, ordered as declared,
 * matching ordinal().
 */
package app.payid.kind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RegistrationStatus {
    REGISTERED,
    TRANSFERRED,
    PENDING,
    LOCKED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RegistrationStatus> getEntries() {
        return $ENTRIES;
    }
}
