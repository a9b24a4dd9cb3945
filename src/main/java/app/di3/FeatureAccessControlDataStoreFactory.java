/*
 * Supplies the FeatureAccessControlDataStore from IdentityModule with no inputs;
 * FeatureAccessServiceFactory takes this type through a provider. A null result from the module
 * throws NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.identity.FeatureAccessControlDataStore;


public final class FeatureAccessControlDataStoreFactory implements Factory<FeatureAccessControlDataStore> {
  private final IdentityModule module;

  public FeatureAccessControlDataStoreFactory(IdentityModule module) {
    this.module = module;
  }

  /**
   * No caching here; each call asks the module again.
   */
  @Override
  public FeatureAccessControlDataStore get() {
    return provideFeatureAccessControlDataStore(module);
  }

  public static FeatureAccessControlDataStoreFactory create(IdentityModule module) {
    return new FeatureAccessControlDataStoreFactory(module);
  }

    /**
     * Static so the store can be obtained from a module without a factory instance.
     */
    public static FeatureAccessControlDataStore provideFeatureAccessControlDataStore(IdentityModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideFeatureAccessControlDataStore());
    }
}
