package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.identity.FeatureAccessControlDataStore;

import app.account.repository.FeatureAccessService;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

public final class FeatureAccessServiceFactory implements d_2<FeatureAccessService> {
    /**
     * The data store comes before the Context, matching
     * IdentityModule.provideFeatureAccessControlService. Keep the order aligned when either
     * signature changes.
     */
    public static FeatureAccessService provideFeatureAccessService(IdentityModule module, FeatureAccessControlDataStore featureAccessControlDataStore, Context context, Analytics2 analytics) {
        return g.d(module.provideFeatureAccessControlService(featureAccessControlDataStore, context, analytics));
    }
}
