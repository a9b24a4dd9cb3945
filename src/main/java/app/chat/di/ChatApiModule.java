/*
 * Dagger-style factory that builds a ChatRepository on demand. get() reads a Retrofit, a
 * ChatDataStore, an AppConfig and an Analytics2 from its four providers, passes them with the held
 * ChatServiceModule to provideChatService, and rejects a null result. create and the constructor
 * only store their arguments, so nothing is resolved until get() runs.
 */
package app.chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;

import app.analytics.Analytics2;
import app.chat.repository.ChatRepository;

import retrofit2.Retrofit;

public final class ChatApiModule implements Factory<ChatRepository> {
  private final ChatServiceModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<ChatDataStore> chatDataStoreProvider;
  private final Provider<AppConfig> providerProvider;
  private final Provider<Analytics2> provider2Provider;

  public ChatApiModule(ChatServiceModule instance, Provider<Retrofit> retrofitProvider, Provider<ChatDataStore> chatDataStoreProvider, Provider<AppConfig> providerProvider, Provider<Analytics2> provider2Provider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.chatDataStoreProvider = chatDataStoreProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
  }

  @Override
  public ChatRepository get() {
    // Every call reads all four providers again and calls the module again; this class keeps no
    // copy of the result.
    return provideChatApi(instance, retrofitProvider.get(), chatDataStoreProvider.get(), providerProvider.get(), provider2Provider.get());
  }

  public static ChatApiModule create(ChatServiceModule instance, Provider<Retrofit> retrofitProvider, Provider<ChatDataStore> chatDataStoreProvider, Provider<AppConfig> providerProvider, Provider<Analytics2> provider2Provider) {
    return new ChatApiModule(instance, retrofitProvider, chatDataStoreProvider, providerProvider, provider2Provider);
  }

    public static ChatRepository provideChatApi(ChatServiceModule instance, Retrofit retrofit, ChatDataStore chatDataStore, AppConfig provider, Analytics2 provider2) {
        // A null return from provideChatService throws here instead of reaching callers.
        return Preconditions.checkNotNullFromProvides(instance.provideChatService(retrofit, chatDataStore, provider, provider2));
    }
}
