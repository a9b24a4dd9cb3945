/*
 * Supplies ProfileManagerImpl objects through the dagger Factory interface. The constructor only
 * stores seven providers, and nothing is resolved until get runs. get then takes one value from
 * each provider and hands them to newInstance in constructor order. create is a static equivalent
 * of the constructor. newInstance lets a caller that already holds every dependency build the
 * manager without providers.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  /**
   * Each provider field is read only inside get, so the factory keeps no resolved dependency
   * between calls.
   */
  private final Provider<UserManagerInterface> userManagerProvider;

  private final Provider<CoreProfileDataStore> storeProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<PassThruRequester> requesterProvider;

  private final Provider<DaysRemainingInTrialCalculator> daysRemainingCalculatorProvider;

  private final Provider<StartRecordingDatePassedCalculator> startRecordingDateCalculatorProvider;

  private final Provider<ProfileSetter> setterProvider;

  public ProfileManagerImpl_Factory(Provider<UserManagerInterface> userManagerProvider,
      Provider<CoreProfileDataStore> storeProvider,
      Provider<Configuration> configurationProvider,
      Provider<PassThruRequester> requesterProvider,
      Provider<DaysRemainingInTrialCalculator> daysRemainingCalculatorProvider,
      Provider<StartRecordingDatePassedCalculator> startRecordingDateCalculatorProvider,
      Provider<ProfileSetter> setterProvider) {
    this.userManagerProvider = userManagerProvider;
    this.storeProvider = storeProvider;
    this.configurationProvider = configurationProvider;
    this.requesterProvider = requesterProvider;
    this.daysRemainingCalculatorProvider = daysRemainingCalculatorProvider;
    this.startRecordingDateCalculatorProvider = startRecordingDateCalculatorProvider;
    this.setterProvider = setterProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in this order, from the
    // user manager to the setter. If one provider throws, construction stops before the later
    // providers are asked. Each call constructs a new ProfileManagerImpl.
    return newInstance(userManagerProvider.get(), storeProvider.get(), configurationProvider.get(), requesterProvider.get(), daysRemainingCalculatorProvider.get(), startRecordingDateCalculatorProvider.get(), setterProvider.get());
  }

  public static ProfileManagerImpl_Factory create(Provider<UserManagerInterface> userManagerProvider,
      Provider<CoreProfileDataStore> storeProvider,
      Provider<Configuration> configurationProvider,
      Provider<PassThruRequester> requesterProvider,
      Provider<DaysRemainingInTrialCalculator> daysRemainingCalculatorProvider,
      Provider<StartRecordingDatePassedCalculator> startRecordingDateCalculatorProvider,
      Provider<ProfileSetter> setterProvider) {
    return new ProfileManagerImpl_Factory(userManagerProvider, storeProvider, configurationProvider, requesterProvider, daysRemainingCalculatorProvider, startRecordingDateCalculatorProvider, setterProvider);
  }

  /**
   * Every parameter has a distinct type. As a result, an argument order that disagrees with the
   * ProfileManagerImpl constructor fails to compile instead of silently swapping dependencies.
   */
  public static ProfileManagerImpl newInstance(UserManagerInterface userManager,
      CoreProfileDataStore store, Configuration configuration, PassThruRequester requester,
      DaysRemainingInTrialCalculator daysRemainingCalculator,
      StartRecordingDatePassedCalculator startRecordingDateCalculator, ProfileSetter setter) {
    return new ProfileManagerImpl(userManager, store, configuration, requester, daysRemainingCalculator, startRecordingDateCalculator, setter);
  }
}
