/*
 * Builds the ConfigRepository for Dagger from nine inputs: a Context, OutagesDataStore,
 * IdentityDataStore, ChatDataStore, CacheManager, AppConfig, Retrofit, LaunchDarklyClientWrapper
 * and Analytics2. get() resolves each from its provider and passes them, with the ConfigModule, to
 * the static provide method. That method delegates to ConfigModule.provideConfigService and throws
 * NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.config.OutagesDataStore;
import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;

import app.config.api.ConfigRepository;


import retrofit2.Retrofit;

public final class ConfigRepositoryFactory implements Factory<ConfigRepository> {
  private final ConfigModule module;
  private final Provider<Context> contextProvider;
  private final Provider<OutagesDataStore> outagesDataStoreProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<ChatDataStore> chatDataStoreProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  /**
   * AppConfigFactory produces this type from SystemServiceModule and can back this provider.
   */
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<Retrofit> retrofitProvider;
  /**
   * LaunchDarklyClientWrapperFactory yields this type and itself needs a Context, an AppConfig and
   * a DeviceRepository. When that factory backs this provider, the config repository also depends
   * on those indirectly.
   */
  private final Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Ten references are stored without checks; none of the nine providers is called until get().
   */
  public ConfigRepositoryFactory(ConfigModule module, Provider<Context> contextProvider, Provider<OutagesDataStore> outagesDataStoreProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<ChatDataStore> chatDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<AppConfig> appConfigProvider, Provider<Retrofit> retrofitProvider, Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.outagesDataStoreProvider = outagesDataStoreProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.chatDataStoreProvider = chatDataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.retrofitProvider = retrofitProvider;
    this.launchDarklyClientWrapperProvider = launchDarklyClientWrapperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * On each call the nine providers are resolved in declaration order, Context first and analytics
   * last, because Java evaluates arguments left to right. If one throws, the ones after it are
   * never called and no repository is built.
   */
  @Override
  public ConfigRepository get() {
    return provideConfigRepository(module, contextProvider.get(), outagesDataStoreProvider.get(), identityDataStoreProvider.get(), chatDataStoreProvider.get(), cacheManagerProvider.get(), appConfigProvider.get(), retrofitProvider.get(), launchDarklyClientWrapperProvider.get(), analyticsProvider.get());
  }

  public static ConfigRepositoryFactory create(ConfigModule module, Provider<Context> contextProvider, Provider<OutagesDataStore> outagesDataStoreProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<ChatDataStore> chatDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<AppConfig> appConfigProvider, Provider<Retrofit> retrofitProvider, Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider, Provider<Analytics2> analyticsProvider) {
    return new ConfigRepositoryFactory(module, contextProvider, outagesDataStoreProvider, identityDataStoreProvider, chatDataStoreProvider, cacheManagerProvider, appConfigProvider, retrofitProvider, launchDarklyClientWrapperProvider, analyticsProvider);
  }

    /**
     * Each argument is forwarded unchanged in the order received, and the module method is named
     * provideConfigService.
     */
    public static ConfigRepository provideConfigRepository(ConfigModule module, Context context, OutagesDataStore outagesDataStore, IdentityDataStore identityDataStore, ChatDataStore chatDataStore, CacheManager cacheManager, AppConfig appConfig, Retrofit retrofit, LaunchDarklyClientWrapper launchDarklyClientWrapper, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideConfigService(context, outagesDataStore, identityDataStore, chatDataStore, cacheManager, appConfig, retrofit, launchDarklyClientWrapper, analytics));
    }
}
