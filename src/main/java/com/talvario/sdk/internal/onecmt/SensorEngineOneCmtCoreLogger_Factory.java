/*
 * Supplies SensorEngineOneCmtCoreLogger objects, which take no dependencies, and creates a new one
 * on each get().
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;
public final class SensorEngineOneCmtCoreLogger_Factory implements Factory<SensorEngineOneCmtCoreLogger> {
  @Override
  public SensorEngineOneCmtCoreLogger get() {
    return newInstance();
  }

  public static SensorEngineOneCmtCoreLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SensorEngineOneCmtCoreLogger newInstance() {
    return new SensorEngineOneCmtCoreLogger();
  }

  /**
   * The nested holder class is initialised only when create first reads INSTANCE, which gives one
   * shared factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SensorEngineOneCmtCoreLogger_Factory INSTANCE = new SensorEngineOneCmtCoreLogger_Factory();
  }
}
