/*
 * Supplies SensorEngineConfigFactoryImpl instances to Dagger, combining the ServiceConfiguration,
 * InternalConfigExtensions and FeatureFlags obtained from three providers. Each get() fetches all
 * three values and passes them to newInstance, which calls the constructor in that same order.
 * create builds the factory from providers, and newInstance serves callers that already have the
 * values.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.sdk.InternalConfigExtensions;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SensorEngineConfigFactoryImpl_Factory implements Factory<SensorEngineConfigFactoryImpl> {
  private final Provider<ServiceConfiguration> configurationProvider;

  private final Provider<InternalConfigExtensions> extensionsProvider;

  private final Provider<FeatureFlags> flagsProvider;

  public SensorEngineConfigFactoryImpl_Factory(Provider<ServiceConfiguration> configurationProvider,
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<FeatureFlags> flagsProvider) {
    this.configurationProvider = configurationProvider;
    this.extensionsProvider = extensionsProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public SensorEngineConfigFactoryImpl get() {
    // Values are read from the providers at each get(), not when the factory is built, so the
    // factory keeps no resolved dependency between calls.
    return newInstance(configurationProvider.get(), extensionsProvider.get(), flagsProvider.get());
  }

  public static SensorEngineConfigFactoryImpl_Factory create(
      Provider<ServiceConfiguration> configurationProvider,
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<FeatureFlags> flagsProvider) {
    return new SensorEngineConfigFactoryImpl_Factory(configurationProvider, extensionsProvider, flagsProvider);
  }

  public static SensorEngineConfigFactoryImpl newInstance(ServiceConfiguration configuration,
      InternalConfigExtensions extensions, FeatureFlags flags) {
    return new SensorEngineConfigFactoryImpl(configuration, extensions, flags);
  }
}
