/*
 * Dagger factory that holds a SensorSession provider and builds
 * SensorEngineTickFileUploadManagerWrapperImpl from the session it yields. Each get call resolves
 * the provider once and constructs a new wrapper through newInstance.
 */
package com.talvario.sdk.internal.tickuploader;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.core.SensorSession;

public final class SensorEngineTickFileUploadManagerWrapperImpl_Factory implements Factory<SensorEngineTickFileUploadManagerWrapperImpl> {
  private final Provider<SensorSession> managerProvider;

  public SensorEngineTickFileUploadManagerWrapperImpl_Factory(
      Provider<SensorSession> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public SensorEngineTickFileUploadManagerWrapperImpl get() {
    // The session is fetched at call time, and the instance the provider returns then is passed to
    // the new wrapper.
    return newInstance(managerProvider.get());
  }

  public static SensorEngineTickFileUploadManagerWrapperImpl_Factory create(
      Provider<SensorSession> managerProvider) {
    return new SensorEngineTickFileUploadManagerWrapperImpl_Factory(managerProvider);
  }

  public static SensorEngineTickFileUploadManagerWrapperImpl newInstance(
      SensorSession manager) {
    return new SensorEngineTickFileUploadManagerWrapperImpl(manager);
  }
}
