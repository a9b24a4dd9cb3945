/*
 * Dagger factory that supplies a CacheApi built by NotificationPreferenceServiceFactory. get()
 * resolves all four providers and passes their values, with the module, to the static create. The
 * static create can also be called directly with concrete dependencies. The result is never
 * cached, so each get() asks the module for a new service.
 */
package app.network;

import android.content.Context;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import repository.CacheApi;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<CacheApi> {

    private final NotificationPreferenceServiceFactory module;
    private final Provider<Context> contextProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<Analytics2> analyticsProvider;

    public ServiceFactory(NotificationPreferenceServiceFactory module, Provider<Context> contextProvider,
            Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider,
            Provider<Analytics2> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Each call resolves every provider afresh, so any scoping comes from the providers
     * themselves.
     */
    @Override
    public CacheApi get() {
        return create(module, contextProvider.get(), retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
    }

    public static CacheApi create(
            NotificationPreferenceServiceFactory module,
            Context context,
            Retrofit retrofit,
            CacheManager cacheManager,
            Analytics2 analytics
    ) {
        CacheApi proxy = module.createNotificationPreferenceService(context, retrofit, cacheManager, analytics);
        // A null from the module throws NullPointerException here instead of being injected.
        return Preconditions.checkNotNullFromProvides(proxy);
    }
}
