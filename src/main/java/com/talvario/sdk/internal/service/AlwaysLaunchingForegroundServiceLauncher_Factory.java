/*
 * Provides AlwaysLaunchingForegroundServiceLauncher objects through the dagger Factory interface.
 * The only dependency is a ServiceStarter, which get resolves from its provider on each call
 * before constructing a new launcher with newInstance.
 */
package com.talvario.sdk.internal.service;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AlwaysLaunchingForegroundServiceLauncher_Factory implements Factory<AlwaysLaunchingForegroundServiceLauncher> {
  private final Provider<ServiceStarter> starterProvider;

  public AlwaysLaunchingForegroundServiceLauncher_Factory(
      Provider<ServiceStarter> starterProvider) {
    this.starterProvider = starterProvider;
  }

  @Override
  public AlwaysLaunchingForegroundServiceLauncher get() {
    return newInstance(starterProvider.get());
  }

  public static AlwaysLaunchingForegroundServiceLauncher_Factory create(
      Provider<ServiceStarter> starterProvider) {
    return new AlwaysLaunchingForegroundServiceLauncher_Factory(starterProvider);
  }

  public static AlwaysLaunchingForegroundServiceLauncher newInstance(ServiceStarter starter) {
    return new AlwaysLaunchingForegroundServiceLauncher(starter);
  }
}
