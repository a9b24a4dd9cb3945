package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.util.CoreUtils;

/**
 * Builds a new CoreUtils on every get(). The four suppliers are read only then, not at
 * construction.
 */
public final class CoreUtilsFactory implements dq.d_2<CoreUtils> {
  private final cs.a_2<CmtCoreConfiguration> configurationProvider;

  private final cs.a_2<String> appIdProvider;

  private final cs.a_2<VersionSource> trackerProvider;

  private final cs.a_2<StorageComponent> storageProvider;

  public CoreUtilsFactory(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<String> appIdProvider, cs.a_2<VersionSource> trackerProvider,
      cs.a_2<StorageComponent> storageProvider) {
    this.configurationProvider = configurationProvider;
    this.appIdProvider = appIdProvider;
    this.trackerProvider = trackerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public CoreUtils get() {
    // appId is a bare String supplier, so the compiler cannot catch it being bound to the wrong
    // String value.
    return newInstance(configurationProvider.get(), appIdProvider.get(), trackerProvider.get(), storageProvider.get());
  }

  public static CoreUtilsFactory create(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<String> appIdProvider, cs.a_2<VersionSource> trackerProvider,
      cs.a_2<StorageComponent> storageProvider) {
    return new CoreUtilsFactory(configurationProvider, appIdProvider, trackerProvider, storageProvider);
  }

  public static CoreUtils newInstance(CmtCoreConfiguration configuration, String appId,
      VersionSource tracker, StorageComponent storage) {
    return new CoreUtils(configuration, appId, tracker, storage);
  }
}
