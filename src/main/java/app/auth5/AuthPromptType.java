/*
 * Lists four authentication prompt kinds; getEntries returns one list built once from values(), in
 * declaration order.
 */
package app.auth5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthPromptType {
    LOGIN, RE_AUTH, PIN_AUTH, FINGERPRINT_AUTH;

    private static final EnumEntries<AuthPromptType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthPromptType> getEntries() {
        return $ENTRIES;
    }
}
