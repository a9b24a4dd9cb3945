package au.com.mivozo.marketplace.base.data.identity;

import app.analytics.Analytics2;
import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Each get() builds a new SingleSignOnService from the two held fields. Only one Retrofit is used,
 * the one in the oauth slot.
 */
public final class SingleSignOnService_Factory implements d_2<SingleSignOnService> {
  private final a_2<Retrofit> oauthRetrofitProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public SingleSignOnService_Factory(a_2<Retrofit> oauthRetrofitProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.oauthRetrofitProvider = oauthRetrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public SingleSignOnService get() {
    return newInstance(oauthRetrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SingleSignOnService_Factory create(a_2<Retrofit> oauthRetrofitProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new SingleSignOnService_Factory(oauthRetrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * Direct construction path that skips the held fields.
   */
  public static SingleSignOnService newInstance(Retrofit oauthRetrofit,
      Analytics2 dynatraceRepository) {
    return new SingleSignOnService(oauthRetrofit, dynatraceRepository);
  }
}
