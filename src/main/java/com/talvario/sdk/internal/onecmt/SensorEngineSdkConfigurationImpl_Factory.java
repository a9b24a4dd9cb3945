/*
 * Creates SensorEngineSdkConfigurationImpl objects for Dagger by reading InternalConfigExtensions
 * from its provider on each get() and passing it to the constructor through newInstance. create
 * wraps a provider, and newInstance accepts the extensions directly.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfigExtensions;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SensorEngineSdkConfigurationImpl_Factory implements Factory<SensorEngineSdkConfigurationImpl> {
  private final Provider<InternalConfigExtensions> extensionsProvider;

  public SensorEngineSdkConfigurationImpl_Factory(
      Provider<InternalConfigExtensions> extensionsProvider) {
    this.extensionsProvider = extensionsProvider;
  }

  @Override
  public SensorEngineSdkConfigurationImpl get() {
    // The extensions are fetched on each call, so the factory keeps no resolved value.
    return newInstance(extensionsProvider.get());
  }

  public static SensorEngineSdkConfigurationImpl_Factory create(
      Provider<InternalConfigExtensions> extensionsProvider) {
    return new SensorEngineSdkConfigurationImpl_Factory(extensionsProvider);
  }

  public static SensorEngineSdkConfigurationImpl newInstance(InternalConfigExtensions extensions) {
    return new SensorEngineSdkConfigurationImpl(extensions);
  }
}
