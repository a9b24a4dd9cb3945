/*
 * Supplies a Retrofit from RetrofitFactory.createExperienceApiRetrofitCopy, given an OkHttpClient,
 * a Retrofit.Builder and an AppConfig. get() fetches the factory and those inputs from their
 * providers and routes them through the static provide, which refuses a null Retrofit.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public final class ExperienceApiRetrofitCopyProvider implements Factory<Retrofit> {
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<AppConfig> appConfigProvider;

  /**
   * Holds Provider wrappers, so each input is fetched only when get() runs rather than at
   * construction.
   */
  public ExperienceApiRetrofitCopyProvider(Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> builderProvider, Provider<AppConfig> appConfigProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.builderProvider = builderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the factory, client, builder and config anew per call; the order matches
    // createExperienceApiRetrofitCopy's parameters.
    return provide(retrofitFactoryProvider.get(), okHttpClientProvider.get(), builderProvider.get(), appConfigProvider.get());
  }

  public static ExperienceApiRetrofitCopyProvider create(Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> builderProvider, Provider<AppConfig> appConfigProvider) {
    return new ExperienceApiRetrofitCopyProvider(retrofitFactoryProvider, okHttpClientProvider, builderProvider, appConfigProvider);
  }

    public static Retrofit provide(RetrofitFactory retrofitFactory, OkHttpClient okHttpClient, Retrofit.Builder builder, AppConfig appConfig) {
        // The null check turns a null from createExperienceApiRetrofitCopy into a
        // NullPointerException at this binding.
        return Preconditions.checkNotNullFromProvides(retrofitFactory.createExperienceApiRetrofitCopy(okHttpClient, builder, appConfig));
    }
}
