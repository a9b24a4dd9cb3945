/*
 * Builds ChatService objects for Dagger from four providers: Retrofit, ChatDataStore, AppConfig
 * and Analytics2. Each get() asks every provider for a value and passes the values in that order
 * to newInstance, which calls the ChatService constructor. Use create() to obtain the factory. Use
 * newInstance() when the dependencies are already in hand and the providers should be skipped.
 */
package au.com.mivozo.marketplace.shared.chat.data;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ChatService_Factory implements Factory<ChatService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ChatDataStore> chatDataStoreProvider;

  private final Provider<AppConfig> configurationProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ChatService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ChatDataStore> chatDataStoreProvider,
      Provider<AppConfig> configurationProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.chatDataStoreProvider = chatDataStoreProvider;
    this.configurationProvider = configurationProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public ChatService get() {
    // Each call asks the providers again and returns a new ChatService. Any sharing of the
    // Retrofit or data store comes from provider scoping, not from this factory.
    return newInstance(retrofitProvider.get(), chatDataStoreProvider.get(), configurationProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ChatService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ChatDataStore> chatDataStoreProvider,
      Provider<AppConfig> configurationProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    // create() behaves exactly like the public constructor.
    return new ChatService_Factory(retrofitProvider, chatDataStoreProvider, configurationProvider, dynatraceRepositoryProvider);
  }

  public static ChatService newInstance(Retrofit retrofit, ChatDataStore chatDataStore,
      AppConfig configuration, Analytics2 dynatraceRepository) {
    return new ChatService(retrofit, chatDataStore, configuration, dynatraceRepository);
  }
}
