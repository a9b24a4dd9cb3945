/*
 * Supplies a Retrofit built by RetrofitFactory.createExperienceApiRetrofitFifth from a
 * Retrofit.Builder, an OkHttpClient and an AppConfig. get() resolves the factory and the three
 * inputs, then the static provide forwards them and rejects a null result.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public final class ExperienceApiRetrofitFifthProvider implements Factory<Retrofit> {
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<AppConfig> appConfigProvider;

  /**
   * Takes the builder provider before the client provider, unlike most ExperienceApi factories
   * here, matching createExperienceApiRetrofitFifth, which takes its builder first.
   */
  public ExperienceApiRetrofitFifthProvider(Provider<RetrofitFactory> retrofitFactoryProvider, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AppConfig> appConfigProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.builderProvider = builderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Each call fetches every dependency again; nothing is stored between calls.
    return provide(retrofitFactoryProvider.get(), builderProvider.get(), okHttpClientProvider.get(), appConfigProvider.get());
  }

  public static ExperienceApiRetrofitFifthProvider create(Provider<RetrofitFactory> retrofitFactoryProvider, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AppConfig> appConfigProvider) {
    return new ExperienceApiRetrofitFifthProvider(retrofitFactoryProvider, builderProvider, okHttpClientProvider, appConfigProvider);
  }

    public static Retrofit provide(RetrofitFactory retrofitFactory, Retrofit.Builder builder, OkHttpClient okHttpClient, AppConfig appConfig) {
        // NullPointerException is raised when createExperienceApiRetrofitFifth returns null; a
        // non-null Retrofit is passed back as is.
        return Preconditions.checkNotNullFromProvides(retrofitFactory.createExperienceApiRetrofitFifth(builder, okHttpClient, appConfig));
    }
}
