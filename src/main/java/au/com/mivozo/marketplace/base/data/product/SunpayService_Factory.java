/*
 * Supplies SunpayService instances built from a Retrofit and an Analytics2, both taken from
 * providers fixed when the factory is created. Each get() asks both providers once and builds a
 * new service through newInstance. create() simply wraps the constructor.
 */
package au.com.mivozo.marketplace.base.data.product;

import app.analytics.Analytics2;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class SunpayService_Factory implements Factory<SunpayService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public SunpayService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public SunpayService get() {
    return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static SunpayService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new SunpayService_Factory(retrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers and the factory object
   * entirely.
   */
  public static SunpayService newInstance(Retrofit retrofit, Analytics2 dynatraceRepository) {
    return new SunpayService(retrofit, dynatraceRepository);
  }
}
