/*
 * Five categories, each carrying a display label; getType returns that label, so BANK gives "Bank"
 * while name() still gives "BANK". getEntries returns all five in declaration order.
 */
package app.verification2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CategoryType {
    INSURANCE("Insurance"),
    LIFE("Life"),
    BANK("Bank"),
    WEALTH("Wealth"),
    HEALTH("Health");

    private final String type;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CategoryType> getEntries() {
        return $ENTRIES;
    }

    CategoryType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
