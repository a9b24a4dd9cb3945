package com.talvario.sdk;

import android.content.Context;

/**
 * Every get() builds a new BtScanExtensionsImpl from the Context the provider yields at that time.
 */
public final class BtScanExtensionsImpl_Factory implements dq.Factory<BtScanExtensionsImpl> {
  private final cs.Provider<Context> contextProvider;

  public BtScanExtensionsImpl_Factory(cs.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BtScanExtensionsImpl get() {
    return newInstance(contextProvider.get());
  }

  public static BtScanExtensionsImpl_Factory create(cs.Provider<Context> contextProvider) {
    return new BtScanExtensionsImpl_Factory(contextProvider);
  }

  public static BtScanExtensionsImpl newInstance(Context context) {
    return new BtScanExtensionsImpl(context);
  }
}
