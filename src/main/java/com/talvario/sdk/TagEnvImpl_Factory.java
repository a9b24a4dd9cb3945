/*
 * Dagger factory that builds TagEnvImpl objects, taking the Context from the injected provider on
 * every get call.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;
public final class TagEnvImpl_Factory implements Factory<TagEnvImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public TagEnvImpl_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TagEnvImpl get() {
    // Asks the provider for a Context each time, so every call returns a new TagEnvImpl.
    return newInstance(contextProvider.get());
  }

  public static TagEnvImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new TagEnvImpl_Factory(contextProvider);
  }

  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }
}
