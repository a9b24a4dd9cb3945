/*
 * Dagger factory that builds a new ForegroundLauncherTriggerReceiver on every get, while create
 * hands out one shared factory.
 */
package com.talvario.sdk;

import dagger.internal.Factory;

public final class ForegroundLauncherTriggerReceiver_Factory implements Factory<ForegroundLauncherTriggerReceiver> {
  @Override
  public ForegroundLauncherTriggerReceiver get() {
    return newInstance();
  }

  public static ForegroundLauncherTriggerReceiver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForegroundLauncherTriggerReceiver newInstance() {
    return new ForegroundLauncherTriggerReceiver();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create call, and class initialization makes that
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final ForegroundLauncherTriggerReceiver_Factory INSTANCE = new ForegroundLauncherTriggerReceiver_Factory();
  }
}
