/*
 * Dagger factory that derives the CoreServiceLocator from a CmtCore through
 * OneCmtCoreModule.Companion.provideCoreTmInternalApi. Each get() resolves the CmtCore provider
 * first. The factories for AuthUserProfileSource, SdkVersionSource, TickProvider and EventRecorder
 * in this package each take a Provider<CoreServiceLocator>. A null result fails with a
 * NullPointerException.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.internal.CoreServiceLocator;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory implements Factory<CoreServiceLocator> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory(
      Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public CoreServiceLocator get() {
    return provideCoreTmInternalApi(coreProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory create(
      Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory(coreProvider);
  }

  public static CoreServiceLocator provideCoreTmInternalApi(CmtCore core) {
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideCoreTmInternalApi(core));
  }
}
