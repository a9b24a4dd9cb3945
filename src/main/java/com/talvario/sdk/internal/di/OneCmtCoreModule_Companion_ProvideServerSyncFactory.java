/*
 * Dagger factory that supplies a TickProvider by passing the CoreServiceLocator from its provider
 * to OneCmtCoreModule.Companion.provideServerSync. The locator is resolved on each get(). The
 * constructor and create only store the provider.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.internal.CoreServiceLocator;
import com.talvario.mobilesdk.core.internal.TickProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneCmtCoreModule_Companion_ProvideServerSyncFactory implements Factory<TickProvider> {
  private final Provider<CoreServiceLocator> internalApiProvider;

  public OneCmtCoreModule_Companion_ProvideServerSyncFactory(
      Provider<CoreServiceLocator> internalApiProvider) {
    this.internalApiProvider = internalApiProvider;
  }

  @Override
  public TickProvider get() {
    return provideServerSync(internalApiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideServerSyncFactory create(
      Provider<CoreServiceLocator> internalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideServerSyncFactory(internalApiProvider);
  }

  public static TickProvider provideServerSync(CoreServiceLocator coreServiceLocator) {
    // A null TickProvider from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideServerSync(coreServiceLocator));
  }
}
