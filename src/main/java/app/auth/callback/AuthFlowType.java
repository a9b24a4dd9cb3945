/*
 * Two flow kinds, exposed as a Kotlin entries list built once at class load, in declaration order.
 */
package app.auth.callback;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthFlowType {
    LOGIN_FLOW,
    PROFILE_FLOW;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthFlowType> getEntries() {
        return $ENTRIES;
    }
}
