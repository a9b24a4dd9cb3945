/*
 * Builds UserLocalStore through IdentityModule.provideUserService. get() resolves two Retrofit
 * clients, an IdentityDataStore, a UserSettingsDataStore and the Analytics2 tracker from their
 * providers, in that order, and hands them to the static provide method, which throws
 * NullPointerException if the module returns null. The factory keeps no instances between calls.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.account.repository.UserLocalStore;
import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import retrofit2.Retrofit;

public final class SettingsServiceFactory implements Factory<UserLocalStore> {
  private final IdentityModule instance;
  /**
   * General Retrofit client, first in every argument list in this class.
   */
  private final Provider<Retrofit> retrofitProvider;
  /**
   * Identity Retrofit client; it shares the Retrofit type with retrofitProvider, so swapping the
   * two at any call site still compiles and silently exchanges the clients.
   */
  private final Provider<Retrofit> retrofitIdentityProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  /**
   * UserSettingsDataStoreFactory supplies this type from IdentityModule using the encryption
   * router.
   */
  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  public SettingsServiceFactory(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.retrofitIdentityProvider = retrofitIdentityProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UserLocalStore get() {
    return provideSettingsService(instance, retrofitProvider.get(), retrofitIdentityProvider.get(), identityDataStoreProvider.get(), userSettingsDataStoreProvider.get(), analyticsProvider.get());
  }

  public static SettingsServiceFactory create(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new SettingsServiceFactory(instance, retrofitProvider, retrofitIdentityProvider, identityDataStoreProvider, userSettingsDataStoreProvider, analyticsProvider);
  }

  /**
   * Static form; keep the Retrofit pair in the same order as the parameters of the module's
   * provideUserService.
   */
  public static UserLocalStore provideSettingsService(IdentityModule instance, Retrofit retrofit,
      Retrofit retrofitIdentity, IdentityDataStore identityDataStore,
      UserSettingsDataStore userSettingsDataStore, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserService(retrofit, retrofitIdentity, identityDataStore, userSettingsDataStore, analytics));
  }
}
