/*
 * Builds ServiceStarterImpl objects for the dagger Factory contract from three dependencies: the
 * Android Context, a Configuration and a ServiceIntentFactory. The constructor and create only
 * store the providers, and none is read until get runs. get then resolves them in parameter order
 * and passes the values to newInstance, which constructs a new starter on each call.
 */
package com.talvario.sdk.internal.service;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceStarterImpl_Factory implements Factory<ServiceStarterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<ServiceIntentFactory> intentFactoryProvider;

  public ServiceStarterImpl_Factory(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<ServiceIntentFactory> intentFactoryProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public ServiceStarterImpl get() {
    // Providers are queried in this order: context, configuration, then intent factory. If one
    // throws, the later ones are not read.
    return newInstance(contextProvider.get(), configurationProvider.get(), intentFactoryProvider.get());
  }

  public static ServiceStarterImpl_Factory create(Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<ServiceIntentFactory> intentFactoryProvider) {
    return new ServiceStarterImpl_Factory(contextProvider, configurationProvider, intentFactoryProvider);
  }

  public static ServiceStarterImpl newInstance(Context context, Configuration configuration,
      ServiceIntentFactory intentFactory) {
    return new ServiceStarterImpl(context, configuration, intentFactory);
  }
}
