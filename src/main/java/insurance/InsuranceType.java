/*
 * Two insurance kinds. getEntries returns the Kotlin EnumEntries built once from values(), in
 * declaration order.
 */
package insurance;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InsuranceType {
    HOME,
    MOTOR,
    ;

    public static EnumEntries<InsuranceType> getEntries() { return InsuranceType.$ENTRIES; }

    private static final EnumEntries<InsuranceType> $ENTRIES =
            EnumEntriesKt.enumEntries(InsuranceType.values());
}
