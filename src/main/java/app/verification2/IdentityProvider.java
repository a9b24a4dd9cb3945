/*
 * Two identity provider constants; getEntries returns both, in declaration order, from a list
 * built once at class load.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IdentityProvider {
    ORACLE,

    FORGEROCK;

    public static EnumEntries<IdentityProvider> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
