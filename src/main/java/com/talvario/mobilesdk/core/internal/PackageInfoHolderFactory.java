/*
 * Dagger factory that wraps the provided PackageInfo in a new PackageInfoVersionSource on every
 * get, so each consumer gets its own wrapper around whatever PackageInfo the provider returns.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.pm.PackageInfo;

public final class PackageInfoHolderFactory implements dagger.internal.Factory<PackageInfoVersionSource> {
  private final javax.inject.Provider<PackageInfo> packageInfoProvider;

  public PackageInfoHolderFactory(javax.inject.Provider<PackageInfo> packageInfoProvider) {
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public PackageInfoVersionSource get() {
    return wrap(packageInfoProvider.get());
  }

  public static PackageInfoHolderFactory create(javax.inject.Provider<PackageInfo> packageInfoProvider) {
    return new PackageInfoHolderFactory(packageInfoProvider);
  }

  /**
   * A constructor result is never null, so no checkNotNullFromProvides call is needed.
   */
  public static PackageInfoVersionSource wrap(PackageInfo packageInfo) {
    return new PackageInfoVersionSource(packageInfo);
  }
}
