/*
 * Supplies the BtPersistentScanState binding by forwarding two providers to
 * SdkModule.Companion.provideBtOffConnectionState. One provider is for the real implementation and
 * one is for a no-op implementation. Neither provider is resolved here, so the module method alone
 * decides which implementation is created and returned.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_ProvideBtOffConnectionStateFactory implements Factory<BtPersistentScanState> {
  /**
   * Kept as a Provider, so this class never constructs a BtPersistentScanStateImpl itself; only
   * the module method can ask for one.
   */
  private final Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider;

  private final Provider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider;

  public SdkModule_Companion_ProvideBtOffConnectionStateFactory(
      Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider,
      Provider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider) {
    this.btPersistentScanStateImplProvider = btPersistentScanStateImplProvider;
    this.noOpBtPersistentScanStateProvider = noOpBtPersistentScanStateProvider;
  }

  @Override
  public BtPersistentScanState get() {
    // Nothing is resolved or cached at this level; every call goes straight to the module method
    // with the same two providers.
    return provideBtOffConnectionState(btPersistentScanStateImplProvider, noOpBtPersistentScanStateProvider);
  }

  public static SdkModule_Companion_ProvideBtOffConnectionStateFactory create(
      Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider,
      Provider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider) {
    return new SdkModule_Companion_ProvideBtOffConnectionStateFactory(btPersistentScanStateImplProvider, noOpBtPersistentScanStateProvider);
  }

  public static BtPersistentScanState provideBtOffConnectionState(
      Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider,
      Provider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.provideBtOffConnectionState(btPersistentScanStateImplProvider, noOpBtPersistentScanStateProvider));
  }
}
