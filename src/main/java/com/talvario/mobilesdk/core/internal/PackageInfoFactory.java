package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Resolves the Context on each get() and reads PackageInfo through AndroidAppInfo. The static
 * method works without a provider.
 */
public final class PackageInfoFactory implements dq.d_2<PackageInfo> {
  private final cs.a_2<Context> contextProvider;

  public PackageInfoFactory(cs.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfo get() {
    return providePackageInfo(contextProvider.get());
  }

  public static PackageInfoFactory create(cs.a_2<Context> contextProvider) {
    return new PackageInfoFactory(contextProvider);
  }

  public static PackageInfo providePackageInfo(Context context) {
    return dq.g.d(AndroidAppInfo.INSTANCE.getPackageInfo(context));
  }
}
