/*
 * Three step section kinds, with a Kotlin entries list built once and shared by getEntries.
 */
package steps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StepSection {
    STEPS_TITLE,
    STEPS_ITEM,
    GENERAL;

    private static final EnumEntries<StepSection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StepSection> getEntries() {
        return $ENTRIES;
    }
}
