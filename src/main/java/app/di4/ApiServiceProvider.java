/*
 * Static factory that asks the given ApiModule's provideApiService to build the ThunkSupplier from
 * a Retrofit client, a CacheManager and Analytics2, and passes the result through
 * Preconditions.checkNotNull before returning it.
 */
package app.di4;

import app.analytics.Analytics2;

import api.ThunkSupplier;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import inject.Factory;
import inject.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceProvider
implements Factory<ThunkSupplier> {
    public static ThunkSupplier provide(ApiModule instance, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return Preconditions.checkNotNull(instance.provideApiService(retrofit, cacheManager, analytics));
    }
}
