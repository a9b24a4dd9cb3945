/*
 * Builds WealthService objects for Dagger from a Retrofit provider and an Analytics2 provider. The
 * constructor and create only store the providers, and each get() call asks both for values and
 * passes them to newInstance, which calls the WealthService constructor.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth;

import app.analytics.Analytics2;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class WealthService_Factory implements Factory<WealthService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public WealthService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public WealthService get() {
    // Providers are read here rather than at construction, so each call yields a new WealthService
    // built from whatever they return at that moment.
    return newInstance(retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static WealthService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new WealthService_Factory(retrofitProvider, dynatraceRepositoryProvider);
  }

  public static WealthService newInstance(Retrofit retrofit, Analytics2 dynatraceRepository) {
    return new WealthService(retrofit, dynatraceRepository);
  }
}
