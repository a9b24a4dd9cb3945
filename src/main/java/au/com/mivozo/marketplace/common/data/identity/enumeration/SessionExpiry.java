/*
 * Names three ways a session can end; getEntries() returns their list, built once when the enum
 * class loads.
 */
package au.com.mivozo.marketplace.common.data.identity.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionExpiry {
    INACTIVITY_TIMEOUT,
    SECURITY_ERROR,
    REFRESH_TOKEN_ERROR;

    private static final EnumEntries<SessionExpiry> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SessionExpiry> getEntries() {
        return $ENTRIES;
    }
}
