/*
 * Four positions a step item can take (single, head, middle, tail), with a cached Kotlin entries
 * list in that order.
 */
package steps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StepPosition {
    STEPS_ITEM_SINGLE,
    STEPS_ITEM_HEAD,
    STEPS_ITEM_MIDDLE,
    STEPS_ITEM_TAIL;

    private static final EnumEntries<StepPosition> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StepPosition> getEntries() {
        return $ENTRIES;
    }
}
