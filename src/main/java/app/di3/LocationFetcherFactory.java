package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker;
import au.com.mivozo.marketplace.common.application.LocationFetcher;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

public final class LocationFetcherFactory implements d_2<LocationFetcher> {
    /**
     * SystemServiceModule.provideLocationComponent receives the Context, DeviceFeatureChecker and
     * analytics in that order. The result goes through g.d.
     */
    public static LocationFetcher provideLocationFetcher(SystemServiceModule module, Context context, DeviceFeatureChecker deviceFeatureChecker, Analytics2 analytics) {
        return g.d(module.provideLocationComponent(context, deviceFeatureChecker, analytics));
    }
}
