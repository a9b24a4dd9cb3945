/*
 * Builds LegacyBtScanBootstrapperFactory objects for Dagger from three javax.inject providers:
 * get() asks each provider for a value on every call and passes the three to newInstance, which
 * calls the constructor directly.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class LegacyBtScanBootstrapperFactory_Factory implements Factory<LegacyBtScanBootstrapperFactory> {
  private final Provider<CoreEnv> coreEnvProvider;

  private final Provider<TagEnv> tagEnvProvider;

  private final Provider<BtScan8WorkScheduler> schedulerProvider;

  public LegacyBtScanBootstrapperFactory_Factory(Provider<CoreEnv> coreEnvProvider,
      Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> schedulerProvider) {
    this.coreEnvProvider = coreEnvProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Nothing is cached here; whether the same CoreEnv, TagEnv or scheduler comes back on each call
   * depends on how those providers are bound.
   */
  @Override
  public LegacyBtScanBootstrapperFactory get() {
    return newInstance(coreEnvProvider.get(), tagEnvProvider.get(), schedulerProvider.get());
  }

  public static LegacyBtScanBootstrapperFactory_Factory create(
      Provider<CoreEnv> coreEnvProvider, Provider<TagEnv> tagEnvProvider,
      Provider<BtScan8WorkScheduler> schedulerProvider) {
    return new LegacyBtScanBootstrapperFactory_Factory(coreEnvProvider, tagEnvProvider, schedulerProvider);
  }

  public static LegacyBtScanBootstrapperFactory newInstance(CoreEnv coreEnv, TagEnv tagEnv,
      BtScan8WorkScheduler scheduler) {
    return new LegacyBtScanBootstrapperFactory(coreEnv, tagEnv, scheduler);
  }
}
