/*
 * Builds ChatbotService objects for Dagger from a Retrofit provider and an Analytics2 provider.
 * get() pulls one value from each provider and passes both to newInstance, which builds a new
 * service every time. Unlike ChatService, this service takes no data store or AppConfig.
 */
package au.com.mivozo.marketplace.shared.chat.data;

import app.analytics.Analytics2;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ChatbotService_Factory implements Factory<ChatbotService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ChatbotService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public ChatbotService get() {
    return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ChatbotService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new ChatbotService_Factory(retrofitProvider, dynatraceRepositoryProvider);
  }

  public static ChatbotService newInstance(Retrofit retrofit, Analytics2 dynatraceRepository) {
    return new ChatbotService(retrofit, dynatraceRepository);
  }
}
