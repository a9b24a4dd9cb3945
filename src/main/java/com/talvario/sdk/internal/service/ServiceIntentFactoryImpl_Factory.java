/*
 * Provides ServiceIntentFactoryImpl objects through the dagger Factory interface. get resolves the
 * ServiceConfiguration from its provider at call time and hands it to newInstance, so each call
 * constructs a new intent factory.
 */
package com.talvario.sdk.internal.service;

import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceIntentFactoryImpl_Factory implements Factory<ServiceIntentFactoryImpl> {
  private final Provider<ServiceConfiguration> configurationProvider;

  public ServiceIntentFactoryImpl_Factory(Provider<ServiceConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ServiceIntentFactoryImpl get() {
    return newInstance(configurationProvider.get());
  }

  public static ServiceIntentFactoryImpl_Factory create(
      Provider<ServiceConfiguration> configurationProvider) {
    return new ServiceIntentFactoryImpl_Factory(configurationProvider);
  }

  public static ServiceIntentFactoryImpl newInstance(ServiceConfiguration configuration) {
    return new ServiceIntentFactoryImpl(configuration);
  }
}
