/*
 * Creates SingleSignOnService instances for dependency injection from two providers, one for a
 * Retrofit and one for Analytics2. create and the constructor only store them. get resolves both,
 * Retrofit first, and passes them to newInstance, so every get call yields a new service.
 */
package au.com.mivozo.marketplace.base.data.identity;

import app.analytics.Analytics2;
import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class SingleSignOnService_Factory implements Factory<SingleSignOnService> {
  private final Provider<Retrofit> oauthRetrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public SingleSignOnService_Factory(Provider<Retrofit> oauthRetrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.oauthRetrofitProvider = oauthRetrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public SingleSignOnService get() {
    return newInstance(oauthRetrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SingleSignOnService_Factory create(Provider<Retrofit> oauthRetrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new SingleSignOnService_Factory(oauthRetrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * Direct construction path used by get, also usable when both values are already resolved.
   */
  public static SingleSignOnService newInstance(Retrofit oauthRetrofit,
      Analytics2 dynatraceRepository) {
    return new SingleSignOnService(oauthRetrofit, dynatraceRepository);
  }
}
