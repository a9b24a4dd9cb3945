/*
 * Builds the IprRepository for Dagger from six inputs: a Context, Analytics2,
 * UserSettingsDataStore, IdentityRepository, IdentityDataStore and AppConfig. get() resolves each
 * provider and hands the values, with the IprModule, to the static provide method. That method
 * forwards them to IprModule.provideIprRepository and throws NullPointerException on a null
 * result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;
import au.com.mivozo.marketplace.common.data.ipr.IprRepository;
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore;


public final class IprRepositoryFactory implements Factory<IprRepository> {
  private final IprModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Analytics2> analyticsProvider;
  private final Provider<UserSettingsDataStore> userSettingsDataStoreProvider;
  /**
   * Both an IdentityRepository and an IdentityDataStore are required; they are separate types with
   * separate providers, so one cannot stand in for the other.
   */
  private final Provider<IdentityRepository> identityRepositoryProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  /**
   * AppConfigFactory yields this type, so it can back this provider.
   */
  private final Provider<AppConfig> appConfigProvider;

  /**
   * References are kept as given; no provider is called and no null check is made here.
   */
  public IprRepositoryFactory(IprModule module, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider, Provider<IdentityRepository> identityRepositoryProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSettingsDataStoreProvider = userSettingsDataStoreProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Providers resolve left to right, Context through AppConfig, on each call; if any throws, the
   * later ones are skipped and no repository is returned. Nothing is cached between calls.
   */
  @Override
  public IprRepository get() {
    return provideIprRepository(module, contextProvider.get(), analyticsProvider.get(), userSettingsDataStoreProvider.get(), identityRepositoryProvider.get(), identityDataStoreProvider.get(), appConfigProvider.get());
  }

  public static IprRepositoryFactory create(IprModule module, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider, Provider<UserSettingsDataStore> userSettingsDataStoreProvider, Provider<IdentityRepository> identityRepositoryProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> appConfigProvider) {
    return new IprRepositoryFactory(module, contextProvider, analyticsProvider, userSettingsDataStoreProvider, identityRepositoryProvider, identityDataStoreProvider, appConfigProvider);
  }

    /**
     * Arguments are forwarded unchanged, in the order received, to a module method of the same
     * name.
     */
    public static IprRepository provideIprRepository(IprModule module, Context context, Analytics2 analytics, UserSettingsDataStore userSettingsDataStore, IdentityRepository identityRepository, IdentityDataStore identityDataStore, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideIprRepository(context, analytics, userSettingsDataStore, identityRepository, identityDataStore, appConfig));
    }
}
