/*
 * Dagger factory for UserAgentProvider, which receives the core configuration, an app id String, a
 * VersionSource and an SdkVersionSource. newInstance calls the constructor directly, so the result
 * is never null and needs no provides check.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.util.UserAgentProvider;

/**
 * Builds a new UserAgentProvider on every get(). The four suppliers are read only then, not at
 * construction.
 */
public final class CoreUtilsFactory implements dagger.internal.Factory<UserAgentProvider> {
  private final javax.inject.Provider<CmtCoreConfiguration> configurationProvider;

  /**
   * Supplies the app id as a plain String, which is passed second to UserAgentProvider.
   */
  private final javax.inject.Provider<String> appIdProvider;

  private final javax.inject.Provider<VersionSource> trackerProvider;

  /**
   * Supplies the SdkVersionSource, which is passed last.
   */
  private final javax.inject.Provider<SdkVersionSource> storageProvider;

  public CoreUtilsFactory(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<String> appIdProvider, javax.inject.Provider<VersionSource> trackerProvider,
      javax.inject.Provider<SdkVersionSource> storageProvider) {
    this.configurationProvider = configurationProvider;
    this.appIdProvider = appIdProvider;
    this.trackerProvider = trackerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public UserAgentProvider get() {
    return newInstance(configurationProvider.get(), appIdProvider.get(), trackerProvider.get(), storageProvider.get());
  }

  public static CoreUtilsFactory create(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<String> appIdProvider, javax.inject.Provider<VersionSource> trackerProvider,
      javax.inject.Provider<SdkVersionSource> storageProvider) {
    return new CoreUtilsFactory(configurationProvider, appIdProvider, trackerProvider, storageProvider);
  }

  /**
   * Argument order matches the constructor: configuration, appId, tracker, storage. The four types
   * all differ, so a reordering here fails to compile rather than passing a wrong value.
   */
  public static UserAgentProvider newInstance(CmtCoreConfiguration configuration, String appId,
      VersionSource tracker, SdkVersionSource storage) {
    return new UserAgentProvider(configuration, appId, tracker, storage);
  }
}
