/*
 * Builds NotificationPreferenceService objects for Dagger. The constructor only stores the four
 * providers, and each get() call pulls a value from every provider and passes them to newInstance
 * in a fixed order: context, Retrofit, cache manager, then the Analytics2 instance.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.data.service;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationPreferenceService_Factory implements Factory<NotificationPreferenceService> {
  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public NotificationPreferenceService_Factory(Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public NotificationPreferenceService get() {
    // Every call asks each provider again, so whether callers share one service or its
    // dependencies depends on how those providers are scoped, not on this factory.
    return newInstance(contextProvider.get(), retrofitProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  /**
   * Resolves nothing itself; dependencies are only fetched when get() runs.
   */
  public static NotificationPreferenceService_Factory create(Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new NotificationPreferenceService_Factory(contextProvider, retrofitProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build the service without going through
   * the providers.
   */
  public static NotificationPreferenceService newInstance(Context context, Retrofit retrofit,
      CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new NotificationPreferenceService(context, retrofit, cacheManager, dynatraceRepository);
  }
}
