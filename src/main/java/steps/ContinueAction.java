/*
 * Two continue actions, NEXT and DONE, each holding an action name string, with a cached Kotlin
 * entries list.
 */
package steps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContinueAction {
    NEXT("NEXT"),DONE("DONE");

    private static final EnumEntries<ContinueAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String actionName;

    ContinueAction(String actionName) {
        this.actionName = actionName;
    }

    public static EnumEntries<ContinueAction> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the stored string, which for both constants matches the constant's own name.
     */
    public final String getActionName() {
        return this.actionName;
    }
}
