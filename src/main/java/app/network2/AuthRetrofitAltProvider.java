/*
 * Supplies a Retrofit instance built by RetrofitFactory.createAuthRetrofitAlt from an
 * OkHttpClient, a Retrofit.Builder and an AppConfig. get() resolves the factory and those three
 * inputs from their providers, then the static provide forwards them and rejects a null result.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public final class AuthRetrofitAltProvider implements Factory<Retrofit> {
  private final Provider<RetrofitFactory> retrofitFactoryProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<AppConfig> appConfigProvider;

  /**
   * Only stores the providers; no client, builder or Retrofit is created until get() runs.
   */
  public AuthRetrofitAltProvider(Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> builderProvider, Provider<AppConfig> appConfigProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.builderProvider = builderProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are resolved on every call in provide's parameter order, client before builder;
    // this class keeps nothing between calls.
    return provide(retrofitFactoryProvider.get(), okHttpClientProvider.get(), builderProvider.get(), appConfigProvider.get());
  }

  public static AuthRetrofitAltProvider create(Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit.Builder> builderProvider, Provider<AppConfig> appConfigProvider) {
    return new AuthRetrofitAltProvider(retrofitFactoryProvider, okHttpClientProvider, builderProvider, appConfigProvider);
  }

    public static Retrofit provide(RetrofitFactory retrofitFactory, OkHttpClient okHttpClient, Retrofit.Builder builder, AppConfig appConfig) {
        // A null from createAuthRetrofitAlt raises NullPointerException here instead of reaching
        // the code that injects this Retrofit.
        return Preconditions.checkNotNullFromProvides(retrofitFactory.createAuthRetrofitAlt(okHttpClient, builder, appConfig));
    }
}
