/*
 * Three onboarding row kinds, mirroring the steps-title, steps-item and general split. getEntries
 * returns them as Kotlin EnumEntries.
 */
package onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingRowType {
    STEPS_TITLE,
    STEPS_ITEM,
    GENERAL,
    ;

    public static EnumEntries<OnboardingRowType> getEntries() { return OnboardingRowType.$ENTRIES; }

    private static final EnumEntries<OnboardingRowType> $ENTRIES =
            EnumEntriesKt.enumEntries(OnboardingRowType.values());
}
