/*
 * Supplies BtScanExtensionsImpl instances for dependency injection. Each get resolves the context
 * provider and constructs a new extensions object through newInstance.
 */
package com.talvario.sdk;

import android.content.Context;

public final class BtScanExtensionsImpl_Factory implements dagger.internal.Factory<BtScanExtensionsImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public BtScanExtensionsImpl_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BtScanExtensionsImpl get() {
    // The context is read from its provider at each call, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static BtScanExtensionsImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new BtScanExtensionsImpl_Factory(contextProvider);
  }

  public static BtScanExtensionsImpl newInstance(Context context) {
    return new BtScanExtensionsImpl(context);
  }
}
