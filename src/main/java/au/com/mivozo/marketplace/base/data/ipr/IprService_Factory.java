package au.com.mivozo.marketplace.base.data.ipr;

import android.content.Context;

import analytics.DynatraceRepository;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import cs.a_2;

import dq.d_2;

/**
 * Each get() builds a new IprService from six held dependencies, reading every field again on each
 * call.
 */
public final class IprService_Factory implements d_2<IprService> {
  private final a_2<Context> contextProvider;

  private final a_2<DynatraceRepository> dynatraceRepositoryProvider;

  /**
   * dataStoreProvider is the UserSettingsDataStore. identityDataStoreProvider further down is the
   * separate IdentityDataStore.
   */
  private final a_2<UserSettingsDataStore> dataStoreProvider;

  private final a_2<IdentityRepository> identityRepositoryProvider;

  private final a_2<IdentityDataStore> identityDataStoreProvider;

  /**
   * The AppConfig is named configuration here and goes last in every parameter list.
   */
  private final a_2<AppConfig> configurationProvider;

  public IprService_Factory(a_2<Context> contextProvider,
      a_2<DynatraceRepository> dynatraceRepositoryProvider,
      a_2<UserSettingsDataStore> dataStoreProvider,
      a_2<IdentityRepository> identityRepositoryProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<AppConfig> configurationProvider) {
    this.contextProvider = contextProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public IprService get() {
    // DynatraceRepository comes second here but fourth in IprJwtBuilderComponent_Factory. All six
    // types differ, so a mismatch fails to compile.
    return newInstance(contextProvider.get(), dynatraceRepositoryProvider.get(), dataStoreProvider.get(), identityRepositoryProvider.get(), identityDataStoreProvider.get(), configurationProvider.get());
  }

  public static IprService_Factory create(a_2<Context> contextProvider,
      a_2<DynatraceRepository> dynatraceRepositoryProvider,
      a_2<UserSettingsDataStore> dataStoreProvider,
      a_2<IdentityRepository> identityRepositoryProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<AppConfig> configurationProvider) {
    return new IprService_Factory(contextProvider, dynatraceRepositoryProvider, dataStoreProvider, identityRepositoryProvider, identityDataStoreProvider, configurationProvider);
  }

  public static IprService newInstance(Context context, DynatraceRepository dynatraceRepository,
      UserSettingsDataStore dataStore, IdentityRepository identityRepository,
      IdentityDataStore identityDataStore, AppConfig configuration) {
    return new IprService(context, dynatraceRepository, dataStore, identityRepository, identityDataStore, configuration);
  }
}
