/*
 * Dagger factory that supplies an EventRecorder by passing the CoreServiceLocator from its
 * provider to OneCmtCoreModule.Companion.provideSessionActivator. The locator is resolved on each
 * get(). The constructor and create only store the provider.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.internal.CoreServiceLocator;
import com.talvario.mobilesdk.core.internal.EventRecorder;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneCmtCoreModule_Companion_ProvideSessionActivatorFactory implements Factory<EventRecorder> {
  private final Provider<CoreServiceLocator> internalApiProvider;

  public OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(
      Provider<CoreServiceLocator> internalApiProvider) {
    this.internalApiProvider = internalApiProvider;
  }

  @Override
  public EventRecorder get() {
    return provideSessionActivator(internalApiProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideSessionActivatorFactory create(
      Provider<CoreServiceLocator> internalApiProvider) {
    return new OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(internalApiProvider);
  }

  public static EventRecorder provideSessionActivator(CoreServiceLocator coreServiceLocator) {
    // A null EventRecorder from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideSessionActivator(coreServiceLocator));
  }
}
