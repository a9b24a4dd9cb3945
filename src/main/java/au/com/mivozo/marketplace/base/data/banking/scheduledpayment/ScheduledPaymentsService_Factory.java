/*
 * Builds ScheduledPaymentsService objects from four Dagger providers: an IdentityDataStore, a
 * Retrofit, a CacheManager and an Analytics2. The constructor and static create only store the
 * providers; nothing is resolved until get(), which fetches all four and routes them through
 * newInstance to the service constructor, yielding a new service per call.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class ScheduledPaymentsService_Factory implements Factory<ScheduledPaymentsService> {
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Whether the CacheManager is shared across services depends on the provider's binding, since
   * get() asks for it on every call.
   */
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ScheduledPaymentsService_Factory(Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public ScheduledPaymentsService get() {
    return newInstance(identityDataStoreProvider.get(), retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ScheduledPaymentsService_Factory create(
      Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new ScheduledPaymentsService_Factory(identityDataStoreProvider, retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Parameter order mirrors the ScheduledPaymentsService constructor; with four distinct types, a
   * reordered call is caught at compile time.
   */
  public static ScheduledPaymentsService newInstance(IdentityDataStore identityDataStore,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new ScheduledPaymentsService(identityDataStore, retrofit, cacheManager, dynatraceRepository);
  }
}
