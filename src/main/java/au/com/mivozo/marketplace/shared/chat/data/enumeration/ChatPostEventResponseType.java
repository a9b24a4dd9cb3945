/*
 * Two chat event response kinds, each carrying a lowercase string returned by getValue().
 * getEntries() returns a single list built once when the class loads.
 */
package au.com.mivozo.marketplace.shared.chat.data.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatPostEventResponseType {
    TEXT("text"),
    TYPE("type");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    ChatPostEventResponseType(String value) {
        this.value = value;
    }

    public static EnumEntries<ChatPostEventResponseType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
