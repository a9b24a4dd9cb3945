package app.chat.di;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;

import app.analytics.Analytics2;
import remote.ChatApi;
import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class ChatApiModule implements d_2<ChatApi> {

    /**
     * AppConfig and Analytics2 pass straight through to provideChatService along with the Retrofit
     * instance and the data store.
     */
    public static ChatApi provideChatApi(ChatServiceModule instance, Retrofit retrofit, ChatDataStore chatDataStore, AppConfig provider, Analytics2 provider2) {
        return g.d(instance.provideChatService(retrofit, chatDataStore, provider, provider2));
    }
}
