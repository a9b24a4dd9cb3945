/*
 * Enumerates eight fixed error codes; the Kotlin entries list keeps declaration order.
 */
package app.auth.callback;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthErrorCode {
    GENERIC,
    LOGIN,
    NETWORK,
    TOO_MANY_BIOMETRIC_ATTEMPTS,
    PASSWORD_COMPLEXITY,
    PASSWORD_HISTORY,
    INVALID_USERNAME,
    EMAIL_RESENT;

    /**
     * Built once from values(), so each getEntries call returns the same immutable list without
     * copying an array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthErrorCode> getEntries() {
        return $ENTRIES;
    }
}
