/*
 * Three section kinds: general, header and notes. getEntries returns them through Kotlin
 * EnumEntries, built once at class load.
 */
package onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NoteSectionType {
    GENERAL,
    HEADER,
    NOTES,
    ;

    public static EnumEntries<NoteSectionType> getEntries() { return NoteSectionType.$ENTRIES; }

    private static final EnumEntries<NoteSectionType> $ENTRIES =
            EnumEntriesKt.enumEntries(NoteSectionType.values());
}
