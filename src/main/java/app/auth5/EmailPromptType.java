/*
 * Holds a single email prompt kind, with getEntries returning the same immutable list on every
 * call.
 */
package app.auth5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailPromptType {
    RECEIVED_EMAIL_PROMPT;

    private static final EnumEntries<EmailPromptType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EmailPromptType> getEntries() {
        return $ENTRIES;
    }
}
