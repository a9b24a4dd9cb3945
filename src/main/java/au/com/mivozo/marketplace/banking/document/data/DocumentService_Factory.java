/*
 * Builds DocumentService objects from three providers: a Retrofit, a CacheManager and an
 * Analytics2. create() and the constructor only store the providers and read none of them. Each
 * get() reads every provider once and passes the values through newInstance() to the
 * DocumentService constructor. Whether two services share a dependency depends on what the
 * providers return.
 */
package au.com.mivozo.marketplace.banking.document.data;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DocumentService_Factory implements Factory<DocumentService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public DocumentService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public DocumentService get() {
    // Providers are read in constructor order (Retrofit, then CacheManager, then Analytics2), and
    // every call builds a new service.
    return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static DocumentService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new DocumentService_Factory(retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * For callers that already hold the three instances; no provider is involved.
   */
  public static DocumentService newInstance(Retrofit retrofit, CacheManager cacheManager,
      Analytics2 dynatraceRepository) {
    return new DocumentService(retrofit, cacheManager, dynatraceRepository);
  }
}
