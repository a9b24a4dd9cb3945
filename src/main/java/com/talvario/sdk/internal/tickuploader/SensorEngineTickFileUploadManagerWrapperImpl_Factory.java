package com.talvario.sdk.internal.tickuploader;

import cs.a_2;

import dq.d_2;

import app.core.SensorSession;

/**
 * The provider field is named managerProvider but supplies a SensorSession.
 */
public final class SensorEngineTickFileUploadManagerWrapperImpl_Factory implements d_2<SensorEngineTickFileUploadManagerWrapperImpl> {
  private final a_2<SensorSession> managerProvider;

  public SensorEngineTickFileUploadManagerWrapperImpl_Factory(
      a_2<SensorSession> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public SensorEngineTickFileUploadManagerWrapperImpl get() {
    // Each call reads the provider again and builds a new wrapper instance; no instance is held
    // across calls.
    return newInstance(managerProvider.get());
  }

  public static SensorEngineTickFileUploadManagerWrapperImpl_Factory create(
      a_2<SensorSession> managerProvider) {
    return new SensorEngineTickFileUploadManagerWrapperImpl_Factory(managerProvider);
  }

  public static SensorEngineTickFileUploadManagerWrapperImpl newInstance(
      SensorSession manager) {
    return new SensorEngineTickFileUploadManagerWrapperImpl(manager);
  }
}
