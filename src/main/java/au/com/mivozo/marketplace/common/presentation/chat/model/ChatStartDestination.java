/*
 * Names three destinations a chat can start on; the type is Serializable, and getEntries() returns
 * their list, built once at class load.
 */
package au.com.mivozo.marketplace.common.presentation.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import java.io.Serializable;

public enum ChatStartDestination implements Serializable {
    CHAT_LANDING,
    CHATBOT,
    ASYNC_CHAT;

    private static final EnumEntries<ChatStartDestination> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChatStartDestination> getEntries() {
        return $ENTRIES;
    }
}
