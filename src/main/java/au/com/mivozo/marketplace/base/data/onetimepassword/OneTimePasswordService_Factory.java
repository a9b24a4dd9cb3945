package au.com.mivozo.marketplace.base.data.onetimepassword;

import app.analytics.Analytics2;

import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Builds a new OneTimePasswordService on each get() call and reads both suppliers every time.
 */
public final class OneTimePasswordService_Factory implements d_2<OneTimePasswordService> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public OneTimePasswordService_Factory(a_2<Retrofit> retrofitProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public OneTimePasswordService get() {
    return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static OneTimePasswordService_Factory create(a_2<Retrofit> retrofitProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new OneTimePasswordService_Factory(retrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * The order is retrofit first, then the Analytics2 instance, as the constructor expects.
   */
  public static OneTimePasswordService newInstance(Retrofit retrofit,
      Analytics2 dynatraceRepository) {
    return new OneTimePasswordService(retrofit, dynatraceRepository);
  }
}
