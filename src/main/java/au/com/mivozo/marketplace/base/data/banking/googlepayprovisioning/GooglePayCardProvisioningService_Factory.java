/*
 * Produces GooglePayCardProvisioningService objects for Dagger from four providers: the Retrofit
 * from oauthRetrofitProvider, a GooglePayProvisioningDataStore, a GalveLiaClient and an
 * Analytics2. get() resolves each provider once per call, in field order, and forwards the results
 * to newInstance, which invokes the service constructor directly. No instance is kept, so repeated
 * get() calls return distinct services.
 */
package au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning;

import app.analytics.Analytics2;

import javax.inject.Provider;

import galvelia.GalveLiaClient;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class GooglePayCardProvisioningService_Factory implements Factory<GooglePayCardProvisioningService> {
  /**
   * The only Retrofit the service receives; its configuration is whatever this provider supplies.
   */
  private final Provider<Retrofit> oauthRetrofitProvider;

  private final Provider<GooglePayProvisioningDataStore> googlePayProvisioningDataStoreProvider;

  private final Provider<GalveLiaClient> galveLiaClientProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public GooglePayCardProvisioningService_Factory(Provider<Retrofit> oauthRetrofitProvider,
      Provider<GooglePayProvisioningDataStore> googlePayProvisioningDataStoreProvider,
      Provider<GalveLiaClient> galveLiaClientProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.oauthRetrofitProvider = oauthRetrofitProvider;
    this.googlePayProvisioningDataStoreProvider = googlePayProvisioningDataStoreProvider;
    this.galveLiaClientProvider = galveLiaClientProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public GooglePayCardProvisioningService get() {
    // Argument order here must match newInstance's parameters; the four types differ, so a
    // mismatch fails to compile rather than misrouting a dependency.
    return newInstance(oauthRetrofitProvider.get(), googlePayProvisioningDataStoreProvider.get(), galveLiaClientProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static GooglePayCardProvisioningService_Factory create(
      Provider<Retrofit> oauthRetrofitProvider,
      Provider<GooglePayProvisioningDataStore> googlePayProvisioningDataStoreProvider,
      Provider<GalveLiaClient> galveLiaClientProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new GooglePayCardProvisioningService_Factory(oauthRetrofitProvider, googlePayProvisioningDataStoreProvider, galveLiaClientProvider, dynatraceRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely, building the service from dependencies already in hand.
   */
  public static GooglePayCardProvisioningService newInstance(Retrofit oauthRetrofit,
      GooglePayProvisioningDataStore googlePayProvisioningDataStore,
      GalveLiaClient galveLiaClient, Analytics2 dynatraceRepository) {
    return new GooglePayCardProvisioningService(oauthRetrofit, googlePayProvisioningDataStore, galveLiaClient, dynatraceRepository);
  }
}
