/*
 * Creates IprService instances for dependency injection from six providers: a Context, Analytics2,
 * the user settings data store, an IdentityRepository, the IdentityDataStore and AppConfig. create
 * and the constructor only store them. get resolves each in field order and passes the results to
 * newInstance, which calls the IprService constructor, so every get produces a new service.
 */
package au.com.mivozo.marketplace.base.data.ipr;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IprService_Factory implements Factory<IprService> {
  private final Provider<Context> contextProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  /**
   * Holds the UserSettingsDataStore, which newInstance names dataStore.
   */
  private final Provider<UserSettingsDataStore> dataStoreProvider;

  /**
   * Both an IdentityRepository and an IdentityDataStore are injected; they are separate types with
   * separate providers.
   */
  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Supplies the AppConfig passed as the configuration argument, last in every parameter list.
   */
  private final Provider<AppConfig> configurationProvider;

  public IprService_Factory(Provider<Context> contextProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<UserSettingsDataStore> dataStoreProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<AppConfig> configurationProvider) {
    this.contextProvider = contextProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public IprService get() {
    // Analytics2 comes second here but fourth in IprJwtBuilderComponent_Factory. All six
    // types differ, so a mismatch fails to compile.
    return newInstance(contextProvider.get(), dynatraceRepositoryProvider.get(), dataStoreProvider.get(), identityRepositoryProvider.get(), identityDataStoreProvider.get(), configurationProvider.get());
  }

  public static IprService_Factory create(Provider<Context> contextProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<UserSettingsDataStore> dataStoreProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<AppConfig> configurationProvider) {
    return new IprService_Factory(contextProvider, dynatraceRepositoryProvider, dataStoreProvider, identityRepositoryProvider, identityDataStoreProvider, configurationProvider);
  }

  /**
   * Direct construction path that get delegates to; callers with resolved values can use it
   * without providers.
   */
  public static IprService newInstance(Context context, Analytics2 dynatraceRepository,
      UserSettingsDataStore dataStore, IdentityRepository identityRepository,
      IdentityDataStore identityDataStore, AppConfig configuration) {
    return new IprService(context, dynatraceRepository, dataStore, identityRepository, identityDataStore, configuration);
  }
}
