package com.talvario.mobilesdk.core.internal;

import android.content.pm.PackageInfo;

/**
 * Every get() wraps the supplied PackageInfo in a new PackageInfoVersionSource. The PackageInfo is
 * fetched again from packageInfoProvider each time.
 */
public final class PackageInfoHolderFactory implements dq.d_2<PackageInfoVersionSource> {
  private final cs.a_2<PackageInfo> packageInfoProvider;

  public PackageInfoHolderFactory(cs.a_2<PackageInfo> packageInfoProvider) {
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public PackageInfoVersionSource get() {
    return wrap(packageInfoProvider.get());
  }

  public static PackageInfoHolderFactory create(cs.a_2<PackageInfo> packageInfoProvider) {
    return new PackageInfoHolderFactory(packageInfoProvider);
  }

  public static PackageInfoVersionSource wrap(PackageInfo packageInfo) {
    return new PackageInfoVersionSource(packageInfo);
  }
}
