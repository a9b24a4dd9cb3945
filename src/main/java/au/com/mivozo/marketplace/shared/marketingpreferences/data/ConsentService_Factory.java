/*
 * Builds ConsentService objects from three providers: a Retrofit, a UserSettingsDataStore and an
 * Analytics2. The static create method wraps the providers in a factory. Each get call resolves
 * all three and hands them to newInstance, which calls the ConsentService constructor directly.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConsentService_Factory implements Factory<ConsentService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;

  /**
   * Supplies the Analytics2 that becomes the service constructor's third argument.
   */
  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ConsentService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * Every call asks each provider for a value and builds a new ConsentService. Nothing is cached
   * here, so any single-instance scoping has to wrap this factory.
   */
  @Override
  public ConsentService get() {
    return newInstance(retrofitProvider.get(), userSettingsDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ConsentService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<UserSettingsDataStore> userSettingsDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new ConsentService_Factory(retrofitProvider, userSettingsDataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * Builds the service without providers; the arguments pass straight through in constructor
   * order.
   */
  public static ConsentService newInstance(Retrofit retrofit,
      UserSettingsDataStore userSettingsDataStore, Analytics2 dynatraceRepository) {
    return new ConsentService(retrofit, userSettingsDataStore, dynatraceRepository);
  }
}
