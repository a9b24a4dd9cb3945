/*
 * Supplies a BtScanBootstrapper to the Dagger graph by delegating to
 * SdkModule.Companion.getBtScanBootstrapper. The constructor stores three providers. Each get()
 * resolves only the InternalConfigExtensions and passes the two bootstrapper-related providers
 * along unresolved, so choosing and building the concrete object is left to the module method.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.BtScan8Bootstrapper;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.InternalConfigExtensions;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_GetBtScanBootstrapperFactory implements Factory<BtScanBootstrapper> {
  private final Provider<InternalConfigExtensions> extensionsProvider;

  /**
   * Passed on as a Provider rather than an instance, so get() itself never constructs a
   * BtScan8Bootstrapper.
   */
  private final Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider;

  private final Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider;

  public SdkModule_Companion_GetBtScanBootstrapperFactory(
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider,
      Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider) {
    this.extensionsProvider = extensionsProvider;
    this.btScan8BootstrapperProvider = btScan8BootstrapperProvider;
    this.legacyFactoryProvider = legacyFactoryProvider;
  }

  @Override
  public BtScanBootstrapper get() {
    // Nothing is cached here: every call fetches the extensions again and invokes the module
    // method again.
    return getBtScanBootstrapper(extensionsProvider.get(), btScan8BootstrapperProvider, legacyFactoryProvider);
  }

  public static SdkModule_Companion_GetBtScanBootstrapperFactory create(
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider,
      Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider) {
    return new SdkModule_Companion_GetBtScanBootstrapperFactory(extensionsProvider, btScan8BootstrapperProvider, legacyFactoryProvider);
  }

  /**
   * This static entry point works without a factory instance. The module's result passes through
   * Preconditions.checkProvided before it is returned.
   */
  public static BtScanBootstrapper getBtScanBootstrapper(
      InternalConfigExtensions extensions, Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider,
      Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.getBtScanBootstrapper(extensions, btScan8BootstrapperProvider, legacyFactoryProvider));
  }
}
