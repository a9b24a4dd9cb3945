/*
 * Three lookup outcomes: found, needs OTP verification, or not found; getEntries lists them in
 * that order.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LookupResult {
    FOUND,

    OTP_VERIFICATION,

    NOT_FOUND;

    public static EnumEntries<LookupResult> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
