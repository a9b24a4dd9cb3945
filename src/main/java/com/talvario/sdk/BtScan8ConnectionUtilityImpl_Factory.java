package com.talvario.sdk;

import android.content.Context;

/**
 * Each get() resolves all three providers and builds a new BtScan8ConnectionUtilityImpl. No
 * instance is kept between calls.
 */
public final class BtScan8ConnectionUtilityImpl_Factory implements dq.Factory<BtScan8ConnectionUtilityImpl> {
  private final cs.Provider<Context> contextProvider;

  private final cs.Provider<TagEnv> tagEnvProvider;

  private final cs.Provider<BtScanExtensions> extensionsProvider;

  public BtScan8ConnectionUtilityImpl_Factory(cs.Provider<Context> contextProvider,
      cs.Provider<TagEnv> tagEnvProvider, cs.Provider<BtScanExtensions> extensionsProvider) {
    this.contextProvider = contextProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.extensionsProvider = extensionsProvider;
  }

  @Override
  public BtScan8ConnectionUtilityImpl get() {
    return newInstance(contextProvider.get(), tagEnvProvider.get(), extensionsProvider.get());
  }

  public static BtScan8ConnectionUtilityImpl_Factory create(
      cs.Provider<Context> contextProvider, cs.Provider<TagEnv> tagEnvProvider,
      cs.Provider<BtScanExtensions> extensionsProvider) {
    return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, tagEnvProvider, extensionsProvider);
  }

  /**
   * Direct construction from resolved values, bypassing the providers.
   */
  public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv tagEnv,
      BtScanExtensions extensions) {
    return new BtScan8ConnectionUtilityImpl(context, tagEnv, extensions);
  }
}
