/*
 * Three onboarding item kinds: a steps title, a steps item and a general item. getEntries exposes
 * all of them, in order, as Kotlin EnumEntries.
 */
package onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingItemType {
    ONBOARDING_STEPS_TITLE,
    ONBOARDING_STEPS_ITEM,
    ONBOARDING_GENERAL_ITEM,
    ;

    public static EnumEntries<OnboardingItemType> getEntries() { return OnboardingItemType.$ENTRIES; }

    private static final EnumEntries<OnboardingItemType> $ENTRIES =
            EnumEntriesKt.enumEntries(OnboardingItemType.values());
}
