/*
 * Builds OneTimePasswordService objects for injection. The Retrofit and Analytics2 providers are
 * stored at construction. Each get() takes one value from each provider and hands them to
 * newInstance, which calls the service constructor. create() and the public constructor do the
 * same job, and each returns a new factory object.
 */
package au.com.mivozo.marketplace.base.data.onetimepassword;

import app.analytics.Analytics2;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class OneTimePasswordService_Factory implements Factory<OneTimePasswordService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public OneTimePasswordService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public OneTimePasswordService get() {
    return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static OneTimePasswordService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new OneTimePasswordService_Factory(retrofitProvider, dynatraceRepositoryProvider);
  }

  /**
   * Can be called without the factory when both dependencies are already at hand.
   */
  public static OneTimePasswordService newInstance(Retrofit retrofit,
      Analytics2 dynatraceRepository) {
    return new OneTimePasswordService(retrofit, dynatraceRepository);
  }
}
