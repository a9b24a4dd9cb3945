/*
 * Supplies JwtGeneratingService instances through Dagger's Factory interface from
 * IdentityDataStore, UserSettingsDataStore and Analytics2 providers. The providers are held in
 * final fields and called only inside get(), in that order. Their results go to newInstance and
 * from there to the JwtGeneratingService constructor.
 */
package au.com.mivozo.marketplace.base.data.identity;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class JwtGeneratingService_Factory implements Factory<JwtGeneratingService> {
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public JwtGeneratingService_Factory(Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public JwtGeneratingService get() {
    // Each call builds a new JwtGeneratingService. IdentityService_Factory also takes this type
    // through a Provider and resolves it once for each IdentityService it builds.
    return newInstance(identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static JwtGeneratingService_Factory create(
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new JwtGeneratingService_Factory(identityDataStoreProvider, userSettingsDataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * The parameter order, identity store, then user settings store, then Analytics2, matches the
   * constructor.
   */
  public static JwtGeneratingService newInstance(IdentityDataStore identityDataStore,
      UserSettingsDataStore userSettingsDataStore, Analytics2 dynatraceRepository) {
    return new JwtGeneratingService(identityDataStore, userSettingsDataStore, dynatraceRepository);
  }
}
