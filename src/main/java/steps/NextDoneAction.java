/*
 * Two actions, NEXT and DONE, each storing an action name string, with a Kotlin entries list built
 * once from values().
 */
package steps;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NextDoneAction {
    NEXT("NEXT"),DONE("DONE");

    private static final EnumEntries<NextDoneAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String actionName;

    NextDoneAction(String actionName) {
        this.actionName = actionName;
    }

    public static EnumEntries<NextDoneAction> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the stored string, which for both constants matches the constant's own name.
     */
    public final String getActionName() {
        return this.actionName;
    }
}
