/*
 * A one-constant enum whose toString returns its display name, so MARKETPLACE prints as
 * "Marketplace" in string concatenation while name() still gives "MARKETPLACE"; getEntries holds
 * that single constant.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchScope {
    MARKETPLACE("Marketplace");

    private final String displayName;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SearchScope> getEntries() {
        return $ENTRIES;
    }

    SearchScope(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
