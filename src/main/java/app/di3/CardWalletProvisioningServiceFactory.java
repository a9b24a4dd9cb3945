package app.di3;

import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayProvisioningDataStore;

import app.analytics.Analytics2;

import app.wallet.provisioning.CardWalletProvisioningService;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

import galvelia.GalveLiaClient;

public final class CardWalletProvisioningServiceFactory implements d_2<CardWalletProvisioningService> {
    /**
     * Built by GooglePayModule.provideGooglePayCardProvisioningService. The GalveLiaClient
     * argument is the type that GalveLiaClientFactory produces from the same module.
     */
    public static CardWalletProvisioningService provideCardWalletProvisioningService(GooglePayModule module, Retrofit retrofit, GooglePayProvisioningDataStore provisioningDataStore, GalveLiaClient galveLiaClient, Analytics2 analytics) {
        return g.d(module.provideGooglePayCardProvisioningService(retrofit, provisioningDataStore, galveLiaClient, analytics));
    }
}
