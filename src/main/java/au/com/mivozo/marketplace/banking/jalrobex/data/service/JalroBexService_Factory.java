/*
 * Wires JalroBexService creation for Dagger. create only stores the Retrofit, CacheManager and
 * Analytics2 providers. get() pulls one value from each provider and passes them through
 * newInstance to the service constructor. newInstance is static and can also be called directly
 * with ready-made objects, skipping the providers.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.service;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

/**
 * Builds a JalroBexService from three providers. It holds no instance, so each get() call
 * yields a fresh service.
 */
public final class JalroBexService_Factory implements Factory<JalroBexService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public JalroBexService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public JalroBexService get() {
    // Arguments are evaluated left to right, so the providers are asked in the order Retrofit,
    // CacheManager, Analytics2. If an earlier provider throws, the later ones are not called.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static JalroBexService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new JalroBexService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  public static JalroBexService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new JalroBexService(retrofit, cacheManager, dynatraceRepository);
  }
}
