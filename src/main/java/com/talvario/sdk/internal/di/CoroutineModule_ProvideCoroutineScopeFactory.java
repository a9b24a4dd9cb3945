/*
 * Dagger factory that yields the CoroutineScope which CoroutineModule.INSTANCE builds from a
 * Dispatchers value. Each get() resolves the Dispatchers provider and passes the result to
 * provideCoroutineScope. create only stores that provider.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.util.Dispatchers;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;
public final class CoroutineModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<Dispatchers> dispatchersProvider;

  public CoroutineModule_ProvideCoroutineScopeFactory(Provider<Dispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(dispatchersProvider.get());
  }

  public static CoroutineModule_ProvideCoroutineScopeFactory create(
      Provider<Dispatchers> dispatchersProvider) {
    return new CoroutineModule_ProvideCoroutineScopeFactory(dispatchersProvider);
  }

  public static CoroutineScope provideCoroutineScope(Dispatchers dispatchers) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null scope is ever injected.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideCoroutineScope(dispatchers));
  }
}
