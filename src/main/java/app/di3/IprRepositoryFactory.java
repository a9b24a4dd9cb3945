package app.di3;

import android.content.Context;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import au.com.mivozo.marketplace.common.data.ipr.IprRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import dq.d_2;
import dq.g;

public final class IprRepositoryFactory implements d_2<IprRepository> {
    /**
     * Six dependencies go to IprModule.provideIprRepository in exactly this order. They are
     * distinct types, so a swap fails to compile. Any reorder of the module method must still be
     * copied here.
     */
    public static IprRepository provideIprRepository(IprModule module, Context context, Analytics2 analytics, UserSettingsDataStore userSettingsDataStore, IdentityRepository identityRepository, IdentityDataStore identityDataStore, AppConfig appConfig) {
        return g.d(module.provideIprRepository(context, analytics, userSettingsDataStore, identityRepository, identityDataStore, appConfig));
    }
}
