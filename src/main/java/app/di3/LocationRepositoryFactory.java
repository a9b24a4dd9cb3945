package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.LocationFetcher;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import app.analytics.Analytics2;

import location.LocationRepository;

import dq.d_2;
import dq.g;

public final class LocationRepositoryFactory implements d_2<LocationRepository> {
    /**
     * Built by LocationModule.provideLocationService. The LocationFetcher input is the type that
     * LocationFetcherFactory produces.
     */
    public static LocationRepository provideLocationRepository(LocationModule module, Context context, LocationFetcher locationFetcher, Analytics2 analytics, UserSettingsDataStore userSettingsDataStore) {
        return g.d(module.provideLocationService(context, locationFetcher, analytics, userSettingsDataStore));
    }
}
