/*
 * Factory that builds a ChatbotRepository: get() reads a Retrofit and an Analytics2 from its two
 * providers and hands them to ChatbotServiceModule.provideChatbotService. The constructor and
 * create only store the module and providers, so dependencies are resolved lazily, once per get()
 * call.
 */
package app.chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.chat.repository.ChatbotRepository;

import retrofit2.Retrofit;

public final class ChatRepositoryModule implements Factory<ChatbotRepository> {
  private final ChatbotServiceModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> providerProvider;

  public ChatRepositoryModule(ChatbotServiceModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> providerProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ChatbotRepository get() {
    // Providers are read in argument order, Retrofit before Analytics2, and nothing is cached
    // between calls.
    return provideChatRepository(instance, retrofitProvider.get(), providerProvider.get());
  }

  public static ChatRepositoryModule create(ChatbotServiceModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> providerProvider) {
    return new ChatRepositoryModule(instance, retrofitProvider, providerProvider);
  }

    public static ChatbotRepository provideChatRepository(ChatbotServiceModule instance, Retrofit retrofit, Analytics2 provider) {
        // A null service result throws rather than being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideChatbotService(retrofit, provider));
    }
}
