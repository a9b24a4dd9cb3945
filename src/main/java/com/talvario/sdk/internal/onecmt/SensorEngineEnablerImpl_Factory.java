/*
 * Builds SensorEngineEnablerImpl objects for Dagger from an AuthenticationManager and a
 * SensorEngine. Each is taken from its provider on every get() call and forwarded through
 * newInstance to the constructor. create pairs the two providers into a factory, and newInstance
 * is the direct path for callers holding both objects.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.core.SensorEngine;

public final class SensorEngineEnablerImpl_Factory implements Factory<SensorEngineEnablerImpl> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<SensorEngine> engineProvider;

  public SensorEngineEnablerImpl_Factory(Provider<AuthenticationManager> authManagerProvider,
      Provider<SensorEngine> engineProvider) {
    this.authManagerProvider = authManagerProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineEnablerImpl get() {
    // The authentication manager is resolved before the engine because Java evaluates arguments
    // left to right.
    return newInstance(authManagerProvider.get(), engineProvider.get());
  }

  public static SensorEngineEnablerImpl_Factory create(
      Provider<AuthenticationManager> authManagerProvider,
      Provider<SensorEngine> engineProvider) {
    return new SensorEngineEnablerImpl_Factory(authManagerProvider, engineProvider);
  }

  public static SensorEngineEnablerImpl newInstance(AuthenticationManager authManager,
      SensorEngine engine) {
    return new SensorEngineEnablerImpl(authManager, engine);
  }
}
