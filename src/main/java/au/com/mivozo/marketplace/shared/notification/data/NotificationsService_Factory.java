/*
 * Builds NotificationsService objects from four providers: a Retrofit, a NotificationDataStore, a
 * CacheManager and an Analytics2. The static create method wraps the providers in a factory. Each
 * get call resolves all four in that order and passes them to newInstance, which invokes the
 * NotificationsService constructor directly.
 */
package au.com.mivozo.marketplace.shared.notification.data;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationsService_Factory implements Factory<NotificationsService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NotificationDataStore> dataStoreProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  /**
   * Supplies the Analytics2 that becomes the service constructor's fourth argument.
   */
  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public NotificationsService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<NotificationDataStore> dataStoreProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * Each call pulls a value from every provider and builds a new NotificationsService. Nothing is
   * cached, so single-instance scoping has to wrap this factory.
   */
  @Override
  public NotificationsService get() {
    return newInstance(retrofitProvider.get(), dataStoreProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static NotificationsService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<NotificationDataStore> dataStoreProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new NotificationsService_Factory(retrofitProvider, dataStoreProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Builds the service without providers; the argument order matches the NotificationsService
   * constructor.
   */
  public static NotificationsService newInstance(Retrofit retrofit,
      NotificationDataStore dataStore, CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new NotificationsService(retrofit, dataStore, cacheManager, dynatraceRepository);
  }
}
