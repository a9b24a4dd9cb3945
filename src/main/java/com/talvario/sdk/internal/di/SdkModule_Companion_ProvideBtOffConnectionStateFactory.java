package com.talvario.sdk.internal.di;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState;

import provision.ValueProvider;

import binding.BindingChecks;
import binding.BindingFactory;

/**
 * Binds BtPersistentScanState via SdkModule.Companion. The module receives providers for both the
 * Impl and the NoOp types.
 */
public final class SdkModule_Companion_ProvideBtOffConnectionStateFactory implements BindingFactory<BtPersistentScanState> {
  private final ValueProvider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider;

  private final ValueProvider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider;

  public SdkModule_Companion_ProvideBtOffConnectionStateFactory(
      ValueProvider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider,
      ValueProvider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider) {
    this.btPersistentScanStateImplProvider = btPersistentScanStateImplProvider;
    this.noOpBtPersistentScanStateProvider = noOpBtPersistentScanStateProvider;
  }

  @Override
  public BtPersistentScanState get() {
    // Neither implementation is resolved here, because both providers pass through untouched and
    // obtaining an instance is left to the module. Unlike most factories in this package, get()
    // reads no provider itself.
    return provideBtOffConnectionState(btPersistentScanStateImplProvider, noOpBtPersistentScanStateProvider);
  }

  public static SdkModule_Companion_ProvideBtOffConnectionStateFactory create(
      ValueProvider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider,
      ValueProvider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider) {
    return new SdkModule_Companion_ProvideBtOffConnectionStateFactory(btPersistentScanStateImplProvider, noOpBtPersistentScanStateProvider);
  }

  public static BtPersistentScanState provideBtOffConnectionState(
      ValueProvider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider,
      ValueProvider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider) {
    return BindingChecks.checkProvided(SdkModule.Companion.provideBtOffConnectionState(btPersistentScanStateImplProvider, noOpBtPersistentScanStateProvider));
  }
}
