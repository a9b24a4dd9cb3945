package app.chat.di;

import app.analytics.Analytics2;
import remote.ChatRepository;
import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class ChatRepositoryModule implements d_2<ChatRepository> {

    /**
     * Builds from ChatbotServiceModule, not ChatServiceModule like the other chat modules.
     */
    public static ChatRepository provideChatRepository(ChatbotServiceModule instance, Retrofit retrofit, Analytics2 provider) {
        return g.d(instance.provideChatbotService(retrofit, provider));
    }
}
