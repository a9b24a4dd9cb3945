/*
 * Dagger factory for the Dispatchers that CoroutineModule.INSTANCE provides. It takes no inputs,
 * and a null result fails with a NullPointerException.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.util.Dispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineModule_ProvideDispatchersFactory implements Factory<Dispatchers> {
  @Override
  public Dispatchers get() {
    return provideDispatchers();
  }

  public static CoroutineModule_ProvideDispatchersFactory create() {
    // The factory has no state, so create always returns the one instance held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static Dispatchers provideDispatchers() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideDispatchers());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_ProvideDispatchersFactory INSTANCE = new CoroutineModule_ProvideDispatchersFactory();
  }
}
