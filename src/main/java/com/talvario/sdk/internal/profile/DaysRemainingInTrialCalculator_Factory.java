/*
 * Builds DaysRemainingInTrialCalculator objects for the dagger Factory contract. The held provider
 * is not read until get runs, which resolves the CoreProfileDataStore and passes it to
 * newInstance. Each get call therefore constructs a new calculator.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DaysRemainingInTrialCalculator_Factory implements Factory<DaysRemainingInTrialCalculator> {
  private final Provider<CoreProfileDataStore> storeProvider;

  public DaysRemainingInTrialCalculator_Factory(Provider<CoreProfileDataStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public DaysRemainingInTrialCalculator get() {
    return newInstance(storeProvider.get());
  }

  public static DaysRemainingInTrialCalculator_Factory create(
      Provider<CoreProfileDataStore> storeProvider) {
    return new DaysRemainingInTrialCalculator_Factory(storeProvider);
  }

  public static DaysRemainingInTrialCalculator newInstance(CoreProfileDataStore store) {
    return new DaysRemainingInTrialCalculator(store);
  }
}
