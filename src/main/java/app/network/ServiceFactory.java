package app.network;

import android.content.Context;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import app.analytics.Analytics2;

import inject.Factory;
import inject.Preconditions;

import app.notifications.CacheApi;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<CacheApi> {

    public static CacheApi create(
            NotificationPreferenceServiceFactory module,
            Context context,
            Retrofit retrofit,
            CacheManager cacheManager,
            Analytics2 analytics
    ) {
        CacheApi proxy = module.createNotificationPreferenceService(context, retrofit, cacheManager, analytics);
        // Fails at creation if the module returns null, so callers of create never receive a null
        // CacheApi.
        return Preconditions.requireNonNull(proxy);
    }
}
