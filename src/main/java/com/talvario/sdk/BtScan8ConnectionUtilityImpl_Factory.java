/*
 * Supplies BtScan8ConnectionUtilityImpl instances for dependency injection. Each get resolves the
 * context, TagEnv and BtScanExtensions providers and passes them to newInstance, which builds a
 * new object on every call.
 */
package com.talvario.sdk;

import android.content.Context;

public final class BtScan8ConnectionUtilityImpl_Factory implements dagger.internal.Factory<BtScan8ConnectionUtilityImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<TagEnv> tagEnvProvider;

  private final javax.inject.Provider<BtScanExtensions> extensionsProvider;

  public BtScan8ConnectionUtilityImpl_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TagEnv> tagEnvProvider, javax.inject.Provider<BtScanExtensions> extensionsProvider) {
    this.contextProvider = contextProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.extensionsProvider = extensionsProvider;
  }

  @Override
  public BtScan8ConnectionUtilityImpl get() {
    // Providers are resolved at call time, in parameter order, not when the factory is built, so a
    // provider that is not yet ready only fails here.
    return newInstance(contextProvider.get(), tagEnvProvider.get(), extensionsProvider.get());
  }

  public static BtScan8ConnectionUtilityImpl_Factory create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<TagEnv> tagEnvProvider,
      javax.inject.Provider<BtScanExtensions> extensionsProvider) {
    return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, tagEnvProvider, extensionsProvider);
  }

  public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv tagEnv,
      BtScanExtensions extensions) {
    return new BtScan8ConnectionUtilityImpl(context, tagEnv, extensions);
  }
}
