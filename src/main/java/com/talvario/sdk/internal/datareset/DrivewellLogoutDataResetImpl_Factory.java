/*
 * Dagger factory that assembles a DrivewellLogoutDataResetImpl from an AuthenticationManager, a
 * PassThruRequester and SharedPreferences. The constructor and create only store the three
 * providers. Each get() resolves them and hands the values to newInstance, which calls the
 * constructor. The factory keeps no built instance, so any reuse depends on how the component
 * wraps it.
 */
package com.talvario.sdk.internal.datareset;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DrivewellLogoutDataResetImpl_Factory implements Factory<DrivewellLogoutDataResetImpl> {
  private final Provider<AuthenticationManager> managerProvider;

  private final Provider<PassThruRequester> requesterProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DrivewellLogoutDataResetImpl_Factory(Provider<AuthenticationManager> managerProvider,
      Provider<PassThruRequester> requesterProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.managerProvider = managerProvider;
    this.requesterProvider = requesterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DrivewellLogoutDataResetImpl get() {
    // Providers are resolved in constructor-argument order: manager, then requester, then
    // preferences. A provider that creates new objects does so on every call here.
    return newInstance(managerProvider.get(), requesterProvider.get(), preferencesProvider.get());
  }

  public static DrivewellLogoutDataResetImpl_Factory create(
      Provider<AuthenticationManager> managerProvider,
      Provider<PassThruRequester> requesterProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DrivewellLogoutDataResetImpl_Factory(managerProvider, requesterProvider, preferencesProvider);
  }

  public static DrivewellLogoutDataResetImpl newInstance(AuthenticationManager manager,
      PassThruRequester requester, SharedPreferences preferences) {
    return new DrivewellLogoutDataResetImpl(manager, requester, preferences);
  }
}
