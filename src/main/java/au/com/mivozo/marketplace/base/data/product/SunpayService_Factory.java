package au.com.mivozo.marketplace.base.data.product;

import app.analytics.Analytics2;

import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Builds a new SunpayService on each get() call and reads both suppliers every time.
 */
public final class SunpayService_Factory implements d_2<SunpayService> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public SunpayService_Factory(a_2<Retrofit> retrofitProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public SunpayService get() {
    return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SunpayService_Factory create(a_2<Retrofit> retrofitProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new SunpayService_Factory(retrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * The argument order is retrofit, then the Analytics2 instance, as the constructor expects.
   */
  public static SunpayService newInstance(Retrofit retrofit, Analytics2 dynatraceRepository) {
    return new SunpayService(retrofit, dynatraceRepository);
  }
}
