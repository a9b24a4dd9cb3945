package app.chat.di;

import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;

import dq.d_2;
import dq.g;

public final class ChatDataStoreModule implements d_2<ChatDataStore> {

    /**
     * Delegates to ChatServiceModule; this class only exposes the call statically.
     */
    public static ChatDataStore provideChatDataStore(ChatServiceModule instance) {
        return g.d(instance.provideChatDataStore());
    }
}
