package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.InternalConfigExtensions;

import cs.a_2;

import dq.d_2;

public final class BtPersistentScanStateImpl_Factory implements d_2<BtPersistentScanStateImpl> {
  private final a_2<InternalConfigExtensions> configProvider;

  public BtPersistentScanStateImpl_Factory(a_2<InternalConfigExtensions> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BtPersistentScanStateImpl get() {
    // Each call resolves the provider again and builds a new state, so nothing is cached here.
    return newInstance(configProvider.get());
  }

  public static BtPersistentScanStateImpl_Factory create(
      a_2<InternalConfigExtensions> configProvider) {
    return new BtPersistentScanStateImpl_Factory(configProvider);
  }

  /**
   * Builds from an already resolved config without touching the provider.
   */
  public static BtPersistentScanStateImpl newInstance(InternalConfigExtensions config) {
    return new BtPersistentScanStateImpl(config);
  }
}
