/*
 * Builds StartRecordingDatePassedCalculator objects for the dagger Factory contract. get reads the
 * CoreProfileDataStore from the held provider only when it is called. It then forwards the store
 * to newInstance, so every get call yields a freshly constructed calculator.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StartRecordingDatePassedCalculator_Factory implements Factory<StartRecordingDatePassedCalculator> {
  private final Provider<CoreProfileDataStore> storeProvider;

  public StartRecordingDatePassedCalculator_Factory(Provider<CoreProfileDataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public StartRecordingDatePassedCalculator get() {
    return newInstance(storeProvider.get());
  }

  public static StartRecordingDatePassedCalculator_Factory create(
      Provider<CoreProfileDataStore> storeProvider) {
    return new StartRecordingDatePassedCalculator_Factory(storeProvider);
  }

  public static StartRecordingDatePassedCalculator newInstance(CoreProfileDataStore store) {
    return new StartRecordingDatePassedCalculator(store);
  }
}
