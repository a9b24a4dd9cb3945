/*
 * Builds UserAccountService through IdentityModule.provideRegistrationService. get() resolves
 * three Retrofit clients, an IdentityDataStore, a UserSettingsDataStore, a CacheManager, a
 * DeviceRepository and the Analytics2 tracker, in that order, and passes them to the static
 * provide method, which turns a null result into a NullPointerException. The three Retrofit
 * clients differ only by position, so the order of those providers is the contract with the
 * module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.account.repository.UserAccountService;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;
import device.DeviceRepository;

import retrofit2.Retrofit;

public final class UserSettingsServiceFactory implements Factory<UserAccountService> {
  private final IdentityModule instance;
  /**
   * First Retrofit client, the general one; its slot must line up with the module's first
   * parameter.
   */
  private final Provider<Retrofit> retrofitProvider;
  /**
   * Second Retrofit client; sharing the Retrofit type with its neighbours means a swap still
   * compiles.
   */
  private final Provider<Retrofit> retrofitIdentityProvider;
  /**
   * Third Retrofit client; this is the only factory here that takes a marketing client, and it
   * must stay after the identity one.
   */
  private final Provider<Retrofit> retrofitMarketingProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  /**
   * DeviceRepositoryFactory builds this type from a Context and a DeviceDataStore.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;
  private final Provider<Analytics2> analyticsProvider;

  public UserSettingsServiceFactory(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<Retrofit> retrofitMarketingProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.retrofitIdentityProvider = retrofitIdentityProvider;
    this.retrofitMarketingProvider = retrofitMarketingProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves all eight providers on every call, in field order; unscoped providers rebuild their
   * objects each time.
   */
  @Override
  public UserAccountService get() {
    return provideUserSettingsService(instance, retrofitProvider.get(), retrofitIdentityProvider.get(), retrofitMarketingProvider.get(), identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), cacheManagerProvider.get(), deviceRepositoryProvider.get(), analyticsProvider.get());
  }

  public static UserSettingsServiceFactory create(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<Retrofit> retrofitMarketingProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<Analytics2> analyticsProvider) {
    return new UserSettingsServiceFactory(instance, retrofitProvider, retrofitIdentityProvider, retrofitMarketingProvider, identityDataStoreProvider, userSettingsDataStoreProvider, cacheManagerProvider, deviceRepositoryProvider, analyticsProvider);
  }

  /**
   * Static path for callers holding all eight values; the three Retrofit arguments must keep the
   * module's order, since passing retrofitMarketing second, for example, would silently hand the
   * marketing client to the identity slot.
   */
  public static UserAccountService provideUserSettingsService(IdentityModule instance,
      Retrofit retrofit, Retrofit retrofitIdentity, Retrofit retrofitMarketing,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      CacheManager cacheManager, DeviceRepository deviceRepository, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationService(retrofit, retrofitIdentity, retrofitMarketing, identityDataStore, userSettingsDataStore, cacheManager, deviceRepository, analytics));
  }
}
