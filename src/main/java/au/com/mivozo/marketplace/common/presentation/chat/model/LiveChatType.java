/*
 * Names three kinds of live chat; getEntries() returns their list, built once when the enum class
 * loads.
 */
package au.com.mivozo.marketplace.common.presentation.chat.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LiveChatType  {
    CLAIMS_UPDATE,
    CHAT_REQUEST,
    CANCEL_POLICY;

    private static final EnumEntries<LiveChatType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LiveChatType> getEntries() {
        return $ENTRIES;
    }
}
