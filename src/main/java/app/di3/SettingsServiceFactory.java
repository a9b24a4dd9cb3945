package app.di3;

import app.account.repository.UserLocalStore;
import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import retrofit2.Retrofit;

public final class SettingsServiceFactory implements dq.d_2<UserLocalStore> {
  /**
   * Supplies UserLocalStore. The two Retrofit parameters share a type, and a swap compiles
   * silently, so keep their order matching provideUserService.
   */
  public static UserLocalStore provideSettingsService(IdentityModule instance, Retrofit retrofit,
      Retrofit retrofitIdentity, IdentityDataStore identityDataStore,
      UserSettingsDataStore userSettingsDataStore, Analytics2 analytics) {
    return dq.g.d(instance.provideUserService(retrofit, retrofitIdentity, identityDataStore, userSettingsDataStore, analytics));
  }
}
