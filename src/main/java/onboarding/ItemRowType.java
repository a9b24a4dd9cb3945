/*
 * Two row kinds, divider and general. getEntries gives them as Kotlin EnumEntries in declaration
 * order.
 */
package onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemRowType {
    DIVIDER_ITEM,
    GENERAL_ITEM,
    ;

    public static EnumEntries<ItemRowType> getEntries() { return ItemRowType.$ENTRIES; }

    private static final EnumEntries<ItemRowType> $ENTRIES =
            EnumEntriesKt.enumEntries(ItemRowType.values());
}
