/*
 * Supplies SensorEngineNetworkErrorExtractorImpl objects, which need no dependencies; every get()
 * returns a fresh one.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;
public final class SensorEngineNetworkErrorExtractorImpl_Factory implements Factory<SensorEngineNetworkErrorExtractorImpl> {
  @Override
  public SensorEngineNetworkErrorExtractorImpl get() {
    return newInstance();
  }

  public static SensorEngineNetworkErrorExtractorImpl_Factory create() {
    // create returns the single holder instance rather than building a new factory, because the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static SensorEngineNetworkErrorExtractorImpl newInstance(
      ) {
    return new SensorEngineNetworkErrorExtractorImpl();
  }

  private static final class InstanceHolder {
    private static final SensorEngineNetworkErrorExtractorImpl_Factory INSTANCE = new SensorEngineNetworkErrorExtractorImpl_Factory();
  }
}
