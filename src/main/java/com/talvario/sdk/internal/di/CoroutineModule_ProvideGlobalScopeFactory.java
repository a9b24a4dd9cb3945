/*
 * Dagger factory for the CoroutineScope returned by CoroutineModule.INSTANCE.provideGlobalScope(),
 * with no dependencies of its own.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;
public final class CoroutineModule_ProvideGlobalScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideGlobalScope();
  }

  public static CoroutineModule_ProvideGlobalScopeFactory create() {
    // Returns the single shared instance from InstanceHolder, which the JVM creates on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideGlobalScope() {
    // If the module returns null, this throws a NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideGlobalScope());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_ProvideGlobalScopeFactory INSTANCE = new CoroutineModule_ProvideGlobalScopeFactory();
  }
}
