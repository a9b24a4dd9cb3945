/*
 * Four one-time-password actions, from requesting and validating a code to the CLOSE_PAYID and
 * EDIT_PAYID cases, with entries built once.
 */
package app.auth2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OtpAction {
    REQUEST_OTP,
    VALIDATE_OTP,
    CLOSE_PAYID,
    EDIT_PAYID;

    private static final EnumEntries<OtpAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OtpAction> getEntries() {
        return $ENTRIES;
    }
}
