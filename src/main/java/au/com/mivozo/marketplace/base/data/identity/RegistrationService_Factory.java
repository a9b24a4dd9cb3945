/*
 * Builds RegistrationService objects for dependency injection by holding one Provider per
 * constructor argument and resolving them only when an instance is requested. The constructor and
 * the static create method just store the eight providers. get pulls a value from each, in field
 * order, and hands them to newInstance, which calls the RegistrationService constructor. Each get
 * call therefore builds a new RegistrationService, while whether the dependencies themselves are
 * fresh or shared is left to the providers.
 */
package au.com.mivozo.marketplace.base.data.identity;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import app.analytics.Analytics2;
import javax.inject.Provider;
import device.DeviceRepository;

import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class RegistrationService_Factory implements Factory<RegistrationService> {
  /**
   * The three Retrofit providers share one type, so the compiler cannot catch a swap between them.
   * Their order here, in the constructor, in create and in newInstance must stay aligned.
   */
  private final Provider<Retrofit> basicRegistrationRetrofitProvider;

  private final Provider<Retrofit> oauthRegistrationRetrofitProvider;

  private final Provider<Retrofit> temporaryRegistrationRetrofitProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  /**
   * Only stores references; no provider is called until get, so building the factory never
   * triggers creation of any dependency.
   */
  public RegistrationService_Factory(Provider<Retrofit> basicRegistrationRetrofitProvider,
      Provider<Retrofit> oauthRegistrationRetrofitProvider,
      Provider<Retrofit> temporaryRegistrationRetrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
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
    // Providers are resolved left to right in this exact argument order. For example, the second
    // Retrofit obtained becomes the oauthRegistrationRetrofit argument of newInstance.
    return newInstance(basicRegistrationRetrofitProvider.get(), oauthRegistrationRetrofitProvider.get(), temporaryRegistrationRetrofitProvider.get(), identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), cacheManagerProvider.get(), deviceRepositoryProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static RegistrationService_Factory create(
      Provider<Retrofit> basicRegistrationRetrofitProvider,
      Provider<Retrofit> oauthRegistrationRetrofitProvider,
      Provider<Retrofit> temporaryRegistrationRetrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new RegistrationService_Factory(basicRegistrationRetrofitProvider, oauthRegistrationRetrofitProvider, temporaryRegistrationRetrofitProvider, identityDataStoreProvider, userSettingsDataStoreProvider, cacheManagerProvider, deviceRepositoryProvider, dynatraceRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved values build the service directly, bypassing the
   * providers.
   */
  public static RegistrationService newInstance(Retrofit basicRegistrationRetrofit,
      Retrofit oauthRegistrationRetrofit, Retrofit temporaryRegistrationRetrofit,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      CacheManager cacheManager, DeviceRepository deviceRepository,
      Analytics2 dynatraceRepository) {
    return new RegistrationService(basicRegistrationRetrofit, oauthRegistrationRetrofit, temporaryRegistrationRetrofit, identityDataStore, userSettingsDataStore, cacheManager, deviceRepository, dynatraceRepository);
  }
}
