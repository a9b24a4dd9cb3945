/*
 * Exposes the Gson instance from SdkModule.Companion.getGson through a dependency-free factory,
 * and create() returns one shared factory instance.
 */
package com.talvario.sdk.internal.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SdkModule_Companion_GetGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return getGson();
  }

  public static SdkModule_Companion_GetGsonFactory create() {
    return SdkModule_Companion_GetGsonFactory.InstanceHolder.INSTANCE;
  }

  public static Gson getGson() {
    // Throws NullPointerException if the module returns null; every get() calls the module method
    // again.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.getGson());
  }

  // Holds the shared factory instance, created on first use.
  private static final class InstanceHolder {
    private static final SdkModule_Companion_GetGsonFactory INSTANCE = new SdkModule_Companion_GetGsonFactory();
  }
}
