/*
 * Supplies LegacyBtScanBootstrapper instances for Dagger: the three stored providers are queried
 * on each get() call and their values go to newInstance, which wraps the plain constructor.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class LegacyBtScanBootstrapper_Factory implements Factory<LegacyBtScanBootstrapper> {
  private final Provider<CoreEnv> coreEnvProvider;

  private final Provider<TagEnv> tagEnvProvider;

  private final Provider<BtScan8WorkScheduler> schedulerProvider;

  public LegacyBtScanBootstrapper_Factory(Provider<CoreEnv> coreEnvProvider,
      Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> schedulerProvider) {
    this.coreEnvProvider = coreEnvProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LegacyBtScanBootstrapper get() {
    return newInstance(coreEnvProvider.get(), tagEnvProvider.get(), schedulerProvider.get());
  }

  /**
   * Static alternative to the constructor; it only stores the providers and asks nothing of them
   * until get() runs.
   */
  public static LegacyBtScanBootstrapper_Factory create(Provider<CoreEnv> coreEnvProvider,
      Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> schedulerProvider) {
    return new LegacyBtScanBootstrapper_Factory(coreEnvProvider, tagEnvProvider, schedulerProvider);
  }

  public static LegacyBtScanBootstrapper newInstance(CoreEnv coreEnv, TagEnv tagEnv,
      BtScan8WorkScheduler scheduler) {
    return new LegacyBtScanBootstrapper(coreEnv, tagEnv, scheduler);
  }
}
