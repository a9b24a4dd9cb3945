package app.di3;

import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayProvisioningDataStore;

import dq.d_2;
import dq.g;

public final class GooglePayProvisioningDataStoreFactory implements d_2<GooglePayProvisioningDataStore> {
    /**
     * Only the module is needed here. CardWalletProvisioningServiceFactory takes this store type
     * as an input.
     */
    public static GooglePayProvisioningDataStore provideGooglePayProvisioningDataStore(GooglePayModule module) {
        return g.d(module.provideGooglePayProvisioningDataStore());
    }
}
