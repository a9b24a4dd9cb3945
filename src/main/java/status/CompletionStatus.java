/*
 * Three completion states, each carrying a display string read through getValue, with a cached
 * Kotlin entries list.
 */
package status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CompletionStatus {
    DISABLED("Disabled"),IN_COMPLETE("Incomplete"),COMPLETE("Complete");

    private static final EnumEntries<CompletionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    CompletionStatus(String value) {
        this.value = value;
    }

    public static EnumEntries<CompletionStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * The string can differ from the constant name; for example, IN_COMPLETE gives Incomplete.
     */
    public final String getValue() {
        return this.value;
    }
}
