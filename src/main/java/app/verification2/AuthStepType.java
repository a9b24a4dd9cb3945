/*
 * Three authentication step kinds; getEntries returns a list built once at class load, in
 * declaration order with AUTHENTICATION first.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthStepType {
    AUTHENTICATION,

    EMAIL_VERIFICATION,

    LINK_BANK_ACCOUNT;

    public static EnumEntries<AuthStepType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
