/*
 * Dagger factory that creates a new InternalConfigExtensionsImpl from the context its provider
 * supplies. create returns a new factory on each call, and get asks the provider for a context
 * every time.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InternalConfigExtensionsImpl_Factory implements Factory<InternalConfigExtensionsImpl> {
  private final Provider<Context> contextProvider;

  public InternalConfigExtensionsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalConfigExtensionsImpl get() {
    return newInstance(contextProvider.get());
  }

  public static InternalConfigExtensionsImpl_Factory create(Provider<Context> contextProvider) {
    return new InternalConfigExtensionsImpl_Factory(contextProvider);
  }

  public static InternalConfigExtensionsImpl newInstance(Context context) {
    return new InternalConfigExtensionsImpl(context);
  }
}
