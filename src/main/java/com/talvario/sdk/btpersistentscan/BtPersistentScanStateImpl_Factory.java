/*
 * Dagger factory that builds BtPersistentScanStateImpl objects: get() pulls an
 * InternalConfigExtensions from the held provider on every call and passes it to newInstance, so
 * each call yields a new instance. create() only wraps a provider, and newInstance() builds an
 * instance directly from a config.
 */
package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.InternalConfigExtensions;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BtPersistentScanStateImpl_Factory implements Factory<BtPersistentScanStateImpl> {
  private final Provider<InternalConfigExtensions> configProvider;

  public BtPersistentScanStateImpl_Factory(Provider<InternalConfigExtensions> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BtPersistentScanStateImpl get() {
    return newInstance(configProvider.get());
  }

  public static BtPersistentScanStateImpl_Factory create(
      Provider<InternalConfigExtensions> configProvider) {
    return new BtPersistentScanStateImpl_Factory(configProvider);
  }

  public static BtPersistentScanStateImpl newInstance(InternalConfigExtensions config) {
    return new BtPersistentScanStateImpl(config);
  }
}
