/*
 * Dagger factory that builds a HardBrakeDetectorImpl from a TripStateProvider and a
 * CoroutineScope. The constructor and create only store the two providers. Each get() resolves
 * both providers and passes the values to newInstance, which calls the constructor. Callers that
 * already hold both dependencies can use newInstance directly.
 */
package com.talvario.sdk.hardbrake;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.core.TripStateProvider;

import kotlinx.coroutines.CoroutineScope;
public final class HardBrakeDetectorImpl_Factory implements Factory<HardBrakeDetectorImpl> {
  private final Provider<TripStateProvider> primaryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public HardBrakeDetectorImpl_Factory(Provider<TripStateProvider> primaryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.primaryProvider = primaryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public HardBrakeDetectorImpl get() {
    return newInstance(primaryProvider.get(), scopeProvider.get());
  }

  public static HardBrakeDetectorImpl_Factory create(
      Provider<TripStateProvider> primaryProvider, Provider<CoroutineScope> scopeProvider) {
    return new HardBrakeDetectorImpl_Factory(primaryProvider, scopeProvider);
  }

  public static HardBrakeDetectorImpl newInstance(TripStateProvider primary, CoroutineScope scope) {
    return new HardBrakeDetectorImpl(primary, scope);
  }
}
