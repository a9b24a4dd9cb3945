package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.config.OutagesDataStore;
import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;

import app.config.api.ConfigRepository;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class ConfigRepositoryFactory implements d_2<ConfigRepository> {
    /**
     * Nine dependencies go to ConfigModule.provideConfigService in exactly this order. They are
     * distinct types, so a swap will not compile. Any reorder of the module method must still be
     * copied here.
     */
    public static ConfigRepository provideConfigRepository(ConfigModule module, Context context, OutagesDataStore outagesDataStore, IdentityDataStore identityDataStore, ChatDataStore chatDataStore, CacheManager cacheManager, AppConfig appConfig, Retrofit retrofit, LaunchDarklyClientWrapper launchDarklyClientWrapper, Analytics2 analytics) {
        return g.d(module.provideConfigService(context, outagesDataStore, identityDataStore, chatDataStore, cacheManager, appConfig, retrofit, launchDarklyClientWrapper, analytics));
    }
}
