/*
 * Produces ConfigService objects for Dagger from nine providers: the Android Context, three data
 * stores, a CacheManager, Retrofit, a client wrapper, Analytics2 and AppConfig. Construction and
 * create only store the providers, so no dependency is resolved until get() runs. Each get() call
 * pulls one value from every provider and forwards them by position to newInstance, which calls
 * the ConfigService constructor. The nine parameters keep the same order in the constructor,
 * create, get() and newInstance.
 */
package au.com.mivozo.marketplace.base.data.config;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class ConfigService_Factory implements Factory<ConfigService> {
  private final Provider<Context> contextProvider;

  private final Provider<OutagesDataStore> outagesDataStoreProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<ChatDataStore> chatDataStoreProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  private final Provider<AppConfig> configurationProvider;

  /**
   * Stores the nine providers as given and calls none of them, so a dependency that cannot be
   * built does not fail until get() runs.
   */
  public ConfigService_Factory(Provider<Context> contextProvider,
      Provider<OutagesDataStore> outagesDataStoreProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<ChatDataStore> chatDataStoreProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<Retrofit> retrofitProvider,
      Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<AppConfig> configurationProvider) {
    this.contextProvider = contextProvider;
    this.outagesDataStoreProvider = outagesDataStoreProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.chatDataStoreProvider = chatDataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.retrofitProvider = retrofitProvider;
    this.launchDarklyClientWrapperProvider = launchDarklyClientWrapperProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigService get() {
    // Providers are queried left to right in constructor order, Context first and AppConfig last.
    // If one throws, the later providers are not called and no ConfigService is built. Each
    // successful call returns a new ConfigService.
    return newInstance(contextProvider.get(), outagesDataStoreProvider.get(), identityDataStoreProvider.get(), chatDataStoreProvider.get(), cacheManagerProvider.get(), retrofitProvider.get(), launchDarklyClientWrapperProvider.get(), dynatraceRepositoryProvider.get(), configurationProvider.get());
  }

  /**
   * Static equivalent of the constructor, giving Dagger one entry point to build this factory from
   * its providers.
   */
  public static ConfigService_Factory create(Provider<Context> contextProvider,
      Provider<OutagesDataStore> outagesDataStoreProvider,
      Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<ChatDataStore> chatDataStoreProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<Retrofit> retrofitProvider,
      Provider<LaunchDarklyClientWrapper> launchDarklyClientWrapperProvider,
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<AppConfig> configurationProvider) {
    return new ConfigService_Factory(contextProvider, outagesDataStoreProvider, identityDataStoreProvider, chatDataStoreProvider, cacheManagerProvider, retrofitProvider, launchDarklyClientWrapperProvider, dynatraceRepositoryProvider, configurationProvider);
  }

  /**
   * Builds a ConfigService from values that are already resolved, with no providers involved. Each
   * argument, including a null, is handed to the ConfigService constructor unchanged.
   */
  public static ConfigService newInstance(Context context, OutagesDataStore outagesDataStore,
      IdentityDataStore identityDataStore, ChatDataStore chatDataStore,
      CacheManager cacheManager, Retrofit retrofit,
      LaunchDarklyClientWrapper launchDarklyClientWrapper, Analytics2 dynatraceRepository,
      AppConfig configuration) {
    return new ConfigService(context, outagesDataStore, identityDataStore, chatDataStore, cacheManager, retrofit, launchDarklyClientWrapper, dynatraceRepository, configuration);
  }
}
