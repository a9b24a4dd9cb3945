package au.com.mivozo.marketplace.base.data.identity;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import app.analytics.Analytics2;
import cs.a_2;

import device.DeviceRepository;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Builds a RegistrationService from eight held dependencies. Every get() call asks each field for
 * its value again and constructs a new service, so any sharing depends on what those fields
 * return.
 */
public final class RegistrationService_Factory implements d_2<RegistrationService> {
  /**
   * The three Retrofit fields share one type, so the compiler cannot catch a swap. Keep basic,
   * oauth and temporary in this order in the constructor, create, get and newInstance.
   */
  private final a_2<Retrofit> basicRegistrationRetrofitProvider;

  private final a_2<Retrofit> oauthRegistrationRetrofitProvider;

  private final a_2<Retrofit> temporaryRegistrationRetrofitProvider;

  private final a_2<IdentityDataStore> identityDataStoreProvider;

  private final a_2<UserSettingsDataStore> userSettingsDataStoreProvider;

  private final a_2<CacheManager> cacheManagerProvider;

  private final a_2<DeviceRepository> deviceRepositoryProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public RegistrationService_Factory(a_2<Retrofit> basicRegistrationRetrofitProvider,
      a_2<Retrofit> oauthRegistrationRetrofitProvider,
      a_2<Retrofit> temporaryRegistrationRetrofitProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<UserSettingsDataStore> userSettingsDataStoreProvider,
      a_2<CacheManager> cacheManagerProvider,
      a_2<DeviceRepository> deviceRepositoryProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.basicRegistrationRetrofitProvider = basicRegistrationRetrofitProvider;
    this.oauthRegistrationRetrofitProvider = oauthRegistrationRetrofitProvider;
    this.temporaryRegistrationRetrofitProvider = temporaryRegistrationRetrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public RegistrationService get() {
    // Argument order must match newInstance and the RegistrationService constructor exactly.
    return newInstance(basicRegistrationRetrofitProvider.get(), oauthRegistrationRetrofitProvider.get(), temporaryRegistrationRetrofitProvider.get(), identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), cacheManagerProvider.get(), deviceRepositoryProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static RegistrationService_Factory create(
      a_2<Retrofit> basicRegistrationRetrofitProvider,
      a_2<Retrofit> oauthRegistrationRetrofitProvider,
      a_2<Retrofit> temporaryRegistrationRetrofitProvider,
      a_2<IdentityDataStore> identityDataStoreProvider,
      a_2<UserSettingsDataStore> userSettingsDataStoreProvider,
      a_2<CacheManager> cacheManagerProvider,
      a_2<DeviceRepository> deviceRepositoryProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new RegistrationService_Factory(basicRegistrationRetrofitProvider, oauthRegistrationRetrofitProvider, temporaryRegistrationRetrofitProvider, identityDataStoreProvider, userSettingsDataStoreProvider, cacheManagerProvider, deviceRepositoryProvider, dynatraceRepositoryProvider);
  }

  /**
   * Builds the service from ready objects without the held fields. Passing the Retrofit instances
   * in the wrong slots still compiles.
   */
  public static RegistrationService newInstance(Retrofit basicRegistrationRetrofit,
      Retrofit oauthRegistrationRetrofit, Retrofit temporaryRegistrationRetrofit,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      CacheManager cacheManager, DeviceRepository deviceRepository,
      Analytics2 dynatraceRepository) {
    return new RegistrationService(basicRegistrationRetrofit, oauthRegistrationRetrofit, temporaryRegistrationRetrofit, identityDataStore, userSettingsDataStore, cacheManager, deviceRepository, dynatraceRepository);
  }
}
