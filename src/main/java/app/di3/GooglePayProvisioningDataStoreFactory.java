/*
 * Supplies the GooglePayProvisioningDataStore from GooglePayModule with no inputs;
 * CardWalletProvisioningServiceFactory consumes this type. A null from the module is rejected with
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.GooglePayProvisioningDataStore;


public final class GooglePayProvisioningDataStoreFactory implements Factory<GooglePayProvisioningDataStore> {
  private final GooglePayModule module;

  public GooglePayProvisioningDataStoreFactory(GooglePayModule module) {
    this.module = module;
  }

  /**
   * Each call goes through the static method, asking the module again; nothing is cached.
   */
  @Override
  public GooglePayProvisioningDataStore get() {
    return provideGooglePayProvisioningDataStore(module);
  }

  public static GooglePayProvisioningDataStoreFactory create(GooglePayModule module) {
    return new GooglePayProvisioningDataStoreFactory(module);
  }

    public static GooglePayProvisioningDataStore provideGooglePayProvisioningDataStore(GooglePayModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideGooglePayProvisioningDataStore());
    }
}
