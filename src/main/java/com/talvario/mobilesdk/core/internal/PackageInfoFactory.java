/*
 * Dagger factory that returns the PackageInfo that AndroidAppInfo.getPackageInfo yields for the
 * provided Context, resolving the Context on every get.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageInfoFactory implements dagger.internal.Factory<PackageInfo> {
  private final javax.inject.Provider<Context> contextProvider;

  public PackageInfoFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfo get() {
    return providePackageInfo(contextProvider.get());
  }

  public static PackageInfoFactory create(javax.inject.Provider<Context> contextProvider) {
    return new PackageInfoFactory(contextProvider);
  }

  public static PackageInfo providePackageInfo(Context context) {
    // A null PackageInfo makes checkNotNullFromProvides throw NullPointerException instead of
    // being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AndroidAppInfo.INSTANCE.getPackageInfo(context));
  }
}
