/*
 * Supplies NoOpForegroundServiceLauncher objects, which need no dependencies. get builds a new
 * launcher on every call.
 */
package com.talvario.sdk.internal.service;

import dagger.internal.Factory;

public final class NoOpForegroundServiceLauncher_Factory implements Factory<NoOpForegroundServiceLauncher> {
  @Override
  public NoOpForegroundServiceLauncher get() {
    return newInstance();
  }

  public static NoOpForegroundServiceLauncher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpForegroundServiceLauncher newInstance() {
    return new NoOpForegroundServiceLauncher();
  }

  /**
   * The JVM initialises this holder only on first access from create. That gives one lazily built,
   * shared factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final NoOpForegroundServiceLauncher_Factory INSTANCE = new NoOpForegroundServiceLauncher_Factory();
  }
}
