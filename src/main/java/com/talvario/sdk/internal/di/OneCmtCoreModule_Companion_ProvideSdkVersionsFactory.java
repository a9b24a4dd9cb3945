package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.internal.CoreServiceLocator;
import com.talvario.mobilesdk.core.internal.SdkVersions;

import javax.inject.Provider;
import dagger.Factory;
import dagger.Preconditions;

/**
 * Binds SdkVersions, which is taken from the CoreServiceLocator. The locator provider is resolved
 * on every call to get.
 */
public final class OneCmtCoreModule_Companion_ProvideSdkVersionsFactory implements Factory<SdkVersions> {
  private final Provider<CoreServiceLocator> internalApiProvider;

  public OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(
      Provider<CoreServiceLocator> internalApiProvider) {
    this.internalApiProvider = internalApiProvider;
  }

  @Override
  public SdkVersions get() {
    return provideSdkVersions(internalApiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideSdkVersionsFactory create(
      Provider<CoreServiceLocator> internalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(internalApiProvider);
  }

  public static SdkVersions provideSdkVersions(CoreServiceLocator coreServiceLocator) {
    return Preconditions.d(OneCmtCoreModule.Companion.provideSdkVersions(coreServiceLocator));
  }
}
