package app.di3;

import app.analytics.Analytics2;
import app.account.repository.UserAccountService;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;
import device.DeviceRepository;

import retrofit2.Retrofit;

public final class UserSettingsServiceFactory implements dq.d_2<UserAccountService> {
  /**
   * Supplies UserAccountService. Three Retrofit parameters share one type, and a swap compiles
   * silently, so their order must match provideRegistrationService exactly.
   */
  public static UserAccountService provideUserSettingsService(IdentityModule instance,
      Retrofit retrofit, Retrofit retrofitIdentity, Retrofit retrofitMarketing,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      CacheManager cacheManager, DeviceRepository deviceRepository, Analytics2 analytics) {
    return dq.g.d(instance.provideRegistrationService(retrofit, retrofitIdentity, retrofitMarketing, identityDataStore, userSettingsDataStore, cacheManager, deviceRepository, analytics));
  }
}
