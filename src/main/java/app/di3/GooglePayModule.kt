/*
 * Wires card provisioning: provideGalveLiaClient and provideGooglePayProvisioningDataStore yield
 * the client and store that provideGooglePayCardProvisioningService joins with oauthRetrofit and
 * Analytics2 into a CardWalletProvisioningService.
 */
package app.di3

import android.content.Context
import app.analytics.Analytics2
import galvelia.GalveLiaClientFactory
import galvelia.GalveLiaClient as WalletClient
import app.wallet.provisioning.CardWalletProvisioningService
import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayCardProvisioningService
import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayProvisioningDataStore
import retrofit2.Retrofit

class GooglePayModule {
    /**
     * WalletClient is only a local import alias for GalveLiaClient, so this parameter takes
     * exactly what provideGalveLiaClient returns.
     */
    fun provideGooglePayCardProvisioningService(oauthRetrofit: Retrofit, dataStore: GooglePayProvisioningDataStore,
                                                galveLiaClient: WalletClient, dynatraceRepository: Analytics2
    ): CardWalletProvisioningService =
            GooglePayCardProvisioningService(oauthRetrofit, dataStore, galveLiaClient, dynatraceRepository)

    /**
     * The client comes from GalveLiaClientFactory rather than a constructor.
     */
    fun provideGalveLiaClient(context: Context): WalletClient = GalveLiaClientFactory.getClient(context)

    /**
     * Constructs a new store on each call; nothing here caches it.
     */
    fun provideGooglePayProvisioningDataStore(): GooglePayProvisioningDataStore = GooglePayProvisioningDataStore()
}
