/*
 * Each get() resolves the CoreServiceLocator provider and hands the locator to
 * OneCmtCoreModule.Companion.provideAuthUserProfileManager. The constructor and create only store
 * that provider. The static provideAuthUserProfileManager serves callers that already hold a
 * locator, and it goes through the same null check as get().
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.internal.CoreServiceLocator;
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds AuthUserProfileSource, which is taken from the CoreServiceLocator. The bound type, not the method
 * name, decides where this value gets injected.
 */
public final class OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory implements Factory<AuthUserProfileSource> {
  private final Provider<CoreServiceLocator> internalApiProvider;

  public OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(
      Provider<CoreServiceLocator> internalApiProvider) {
    this.internalApiProvider = internalApiProvider;
  }

  @Override
  public AuthUserProfileSource get() {
    return provideAuthUserProfileManager(internalApiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory create(
      Provider<CoreServiceLocator> internalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(internalApiProvider);
  }

  public static AuthUserProfileSource provideAuthUserProfileManager(CoreServiceLocator coreServiceLocator) {
    // A null return from the module method throws a NullPointerException here rather than reaching
    // the point of injection.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideAuthUserProfileManager(coreServiceLocator));
  }
}
