/*
 * Two-state verification flag, NOT_VERIFIED or VERIFIED; getEntries returns both in that order
 * from a list built once.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStatus {
    NOT_VERIFIED,

    VERIFIED;

    public static EnumEntries<VerificationStatus> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
