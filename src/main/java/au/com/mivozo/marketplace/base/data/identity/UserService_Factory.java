/*
 * Supplies UserService instances for dependency injection from five providers. The constructor and
 * create only keep the providers. get resolves them in declaration order and forwards the values
 * to newInstance, which calls the UserService constructor, so each get builds a new service.
 */
package au.com.mivozo.marketplace.base.data.identity;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import app.analytics.Analytics2;
import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class UserService_Factory implements Factory<UserService> {
  /**
   * Two Retrofit providers of identical type follow, and swapping them would still compile. The
   * oauth one must stay first and the temporary one second across every method.
   */
  private final Provider<Retrofit> oauthRetrofitProvider;

  private final Provider<Retrofit> temporaryRetrofitProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Supplies the UserSettingsDataStore that newInstance receives as its userSettingsDataStore
   * argument.
   */
  private final Provider<UserSettingsDataStore> dataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public UserService_Factory(Provider<Retrofit> oauthRetrofitProvider,
      Provider<Retrofit> temporaryRetrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> dataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.oauthRetrofitProvider = oauthRetrofitProvider;
    this.temporaryRetrofitProvider = temporaryRetrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public UserService get() {
    // Resolution happens on every call, so a provider that builds new objects yields fresh
    // dependencies for each UserService.
    return newInstance(oauthRetrofitProvider.get(), temporaryRetrofitProvider.get(), identityDataStoreProvider.get(), dataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static UserService_Factory create(Provider<Retrofit> oauthRetrofitProvider,
      Provider<Retrofit> temporaryRetrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<UserSettingsDataStore> dataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new UserService_Factory(oauthRetrofitProvider, temporaryRetrofitProvider, identityDataStoreProvider, dataStoreProvider, dynatraceRepositoryProvider);
  }

  public static UserService newInstance(Retrofit oauthRetrofit, Retrofit temporaryRetrofit,
      IdentityDataStore identityDataStore, UserSettingsDataStore userSettingsDataStore,
      Analytics2 dynatraceRepository) {
    return new UserService(oauthRetrofit, temporaryRetrofit, identityDataStore, userSettingsDataStore, dynatraceRepository);
  }
}
