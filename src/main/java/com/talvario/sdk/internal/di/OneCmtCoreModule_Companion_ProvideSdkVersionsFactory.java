/*
 * create wraps a locator provider in a new factory. The static provideSdkVersions serves callers
 * that already hold a CoreServiceLocator. Both paths delegate to
 * OneCmtCoreModule.Companion.provideSdkVersions and share the same null check.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.internal.CoreServiceLocator;
import com.talvario.mobilesdk.core.internal.SdkVersionSource;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds SdkVersionSource, which is taken from the CoreServiceLocator. The locator provider is resolved
 * on every call to get.
 */
public final class OneCmtCoreModule_Companion_ProvideSdkVersionsFactory implements Factory<SdkVersionSource> {
  private final Provider<CoreServiceLocator> internalApiProvider;

  public OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(
      Provider<CoreServiceLocator> internalApiProvider) {
    this.internalApiProvider = internalApiProvider;
  }

  @Override
  public SdkVersionSource get() {
    return provideSdkVersions(internalApiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideSdkVersionsFactory create(
      Provider<CoreServiceLocator> internalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(internalApiProvider);
  }

  public static SdkVersionSource provideSdkVersions(CoreServiceLocator coreServiceLocator) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so consumers never receive a null SdkVersionSource.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideSdkVersions(coreServiceLocator));
  }
}
