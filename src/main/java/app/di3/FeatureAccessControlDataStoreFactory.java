package app.di3;

import au.com.mivozo.marketplace.base.data.identity.FeatureAccessControlDataStore;

import dq.d_2;
import dq.g;

public final class FeatureAccessControlDataStoreFactory implements d_2<FeatureAccessControlDataStore> {
    /**
     * Only IdentityModule is needed here. FeatureAccessServiceFactory takes this store as an
     * input.
     */
    public static FeatureAccessControlDataStore provideFeatureAccessControlDataStore(IdentityModule module) {
        return g.d(module.provideFeatureAccessControlDataStore());
    }
}
