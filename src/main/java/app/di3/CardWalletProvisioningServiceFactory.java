/*
 * Supplies a CardWalletProvisioningService built from a Retrofit, a
 * GooglePayProvisioningDataStore, a GalveLiaClient and an Analytics2. get() resolves the four
 * providers and passes them through the static provide method to the GooglePayModule, and a null
 * result is rejected with NullPointerException. GooglePayProvisioningDataStoreFactory produces one
 * of the types this factory consumes.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayProvisioningDataStore;

import app.analytics.Analytics2;

import app.wallet.provisioning.CardWalletProvisioningService;


import retrofit2.Retrofit;

import galvelia.GalveLiaClient;

public final class CardWalletProvisioningServiceFactory implements Factory<CardWalletProvisioningService> {
  private final GooglePayModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<GooglePayProvisioningDataStore> provisioningDataStoreProvider;
  private final Provider<GalveLiaClient> galveLiaClientProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Nothing is resolved at construction; the four providers are called only from get().
   */
  public CardWalletProvisioningServiceFactory(GooglePayModule module, Provider<Retrofit> retrofitProvider, Provider<GooglePayProvisioningDataStore> provisioningDataStoreProvider, Provider<GalveLiaClient> galveLiaClientProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.provisioningDataStoreProvider = provisioningDataStoreProvider;
    this.galveLiaClientProvider = galveLiaClientProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolution order on each call is Retrofit, data store, GalveLiaClient, analytics, since
   * arguments evaluate left to right. A failure in an earlier provider stops the later ones from
   * being called.
   */
  @Override
  public CardWalletProvisioningService get() {
    return provideCardWalletProvisioningService(module, retrofitProvider.get(), provisioningDataStoreProvider.get(), galveLiaClientProvider.get(), analyticsProvider.get());
  }

  public static CardWalletProvisioningServiceFactory create(GooglePayModule module, Provider<Retrofit> retrofitProvider, Provider<GooglePayProvisioningDataStore> provisioningDataStoreProvider, Provider<GalveLiaClient> galveLiaClientProvider, Provider<Analytics2> analyticsProvider) {
    return new CardWalletProvisioningServiceFactory(module, retrofitProvider, provisioningDataStoreProvider, galveLiaClientProvider, analyticsProvider);
  }

    /**
     * Built by GooglePayModule.provideGooglePayCardProvisioningService. The GalveLiaClient
     * argument is the type that GalveLiaClientFactory produces from the same module.
     */
    public static CardWalletProvisioningService provideCardWalletProvisioningService(GooglePayModule module, Retrofit retrofit, GooglePayProvisioningDataStore provisioningDataStore, GalveLiaClient galveLiaClient, Analytics2 analytics) {
        // Arguments pass to the module in the same order they arrive.
        return Preconditions.checkNotNullFromProvides(module.provideGooglePayCardProvisioningService(retrofit, provisioningDataStore, galveLiaClient, analytics));
    }
}
