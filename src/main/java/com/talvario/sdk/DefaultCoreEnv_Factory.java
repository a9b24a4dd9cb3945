/*
 * Implements Dagger's Factory: each get reads a Context from the provider and builds a new
 * DefaultCoreEnv. create wraps a provider in a factory, and newInstance builds an environment
 * directly from a given Context.
 */
package com.talvario.sdk;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DefaultCoreEnv_Factory implements Factory<DefaultCoreEnv> {
  private final Provider<Context> contextProvider;

  public DefaultCoreEnv_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCoreEnv get() {
    // The provider is read on every call, so each get returns a separate DefaultCoreEnv.
    return newInstance(contextProvider.get());
  }

  public static DefaultCoreEnv_Factory create(Provider<Context> contextProvider) {
    return new DefaultCoreEnv_Factory(contextProvider);
  }

  public static DefaultCoreEnv newInstance(Context context) {
    return new DefaultCoreEnv(context);
  }
}
