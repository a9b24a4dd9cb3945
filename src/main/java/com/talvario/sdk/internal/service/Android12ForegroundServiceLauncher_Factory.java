/*
 * Supplies Android12ForegroundServiceLauncher objects through the dagger Factory interface. Seven
 * dependencies are involved: the Android Context, a ForegroundServiceUnblocker, a ServiceStarter,
 * InternalConfigExtensions, a ServiceIntentFactory, Dispatchers and a TimeProvider. The
 * constructor and create only store their providers. get resolves all of them and passes the
 * results to newInstance, which constructs a new launcher per call.
 */
package com.talvario.sdk.internal.service;

import android.content.Context;

import com.talvario.sdk.InternalConfigExtensions;
import com.talvario.sdk.internal.util.TimeProvider;
import com.talvario.sdk.util.Dispatchers;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Android12ForegroundServiceLauncher_Factory implements Factory<Android12ForegroundServiceLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<ForegroundServiceUnblocker> unblockerProvider;

  private final Provider<ServiceStarter> starterProvider;

  private final Provider<InternalConfigExtensions> extensionsProvider;

  private final Provider<ServiceIntentFactory> intentFactoryProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  /**
   * Inside the static newInstance, the name timeProvider refers to the resolved TimeProvider
   * parameter and not to this field, because a static method cannot see instance fields.
   */
  private final Provider<TimeProvider> timeProvider;

  public Android12ForegroundServiceLauncher_Factory(Provider<Context> contextProvider,
      Provider<ForegroundServiceUnblocker> unblockerProvider,
      Provider<ServiceStarter> starterProvider,
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<ServiceIntentFactory> intentFactoryProvider,
      Provider<Dispatchers> dispatchersProvider, Provider<TimeProvider> timeProvider) {
    this.contextProvider = contextProvider;
    this.unblockerProvider = unblockerProvider;
    this.starterProvider = starterProvider;
    this.extensionsProvider = extensionsProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public Android12ForegroundServiceLauncher get() {
    // Providers are queried left to right, starting with the context and ending with the time
    // provider. An exception from any provider stops construction before the remaining providers
    // are read.
    return newInstance(contextProvider.get(), unblockerProvider.get(), starterProvider.get(), extensionsProvider.get(), intentFactoryProvider.get(), dispatchersProvider.get(), timeProvider.get());
  }

  public static Android12ForegroundServiceLauncher_Factory create(
      Provider<Context> contextProvider, Provider<ForegroundServiceUnblocker> unblockerProvider,
      Provider<ServiceStarter> starterProvider,
      Provider<InternalConfigExtensions> extensionsProvider,
      Provider<ServiceIntentFactory> intentFactoryProvider,
      Provider<Dispatchers> dispatchersProvider, Provider<TimeProvider> timeProvider) {
    return new Android12ForegroundServiceLauncher_Factory(contextProvider, unblockerProvider, starterProvider, extensionsProvider, intentFactoryProvider, dispatchersProvider, timeProvider);
  }

  /**
   * Every parameter has a distinct type. Any argument order that differs from the
   * Android12ForegroundServiceLauncher constructor is therefore rejected at compile time rather
   * than mixing up dependencies.
   */
  public static Android12ForegroundServiceLauncher newInstance(Context context,
      ForegroundServiceUnblocker unblocker, ServiceStarter starter,
      InternalConfigExtensions extensions, ServiceIntentFactory intentFactory,
      Dispatchers dispatchers, TimeProvider timeProvider) {
    return new Android12ForegroundServiceLauncher(context, unblocker, starter, extensions, intentFactory, dispatchers, timeProvider);
  }
}
