/*
 * Builds SensorEngineIdProviderImpl instances for Dagger from an AuthenticationManager and an
 * AppInfoManager, fetching both from their providers on each get() and passing them through
 * newInstance to the constructor. create wraps the providers, and newInstance accepts both
 * managers directly in the constructor's argument order.
 */
package com.talvario.sdk.internal.onecmt;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SensorEngineIdProviderImpl_Factory implements Factory<SensorEngineIdProviderImpl> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<AppInfoManager> appInfoProvider;

  public SensorEngineIdProviderImpl_Factory(Provider<AuthenticationManager> authManagerProvider,
      Provider<AppInfoManager> appInfoProvider) {
    this.authManagerProvider = authManagerProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public SensorEngineIdProviderImpl get() {
    // Each call returns a new SensorEngineIdProviderImpl; the providers decide whether the
    // managers passed in are shared between instances.
    return newInstance(authManagerProvider.get(), appInfoProvider.get());
  }

  public static SensorEngineIdProviderImpl_Factory create(
      Provider<AuthenticationManager> authManagerProvider,
      Provider<AppInfoManager> appInfoProvider) {
    return new SensorEngineIdProviderImpl_Factory(authManagerProvider, appInfoProvider);
  }

  public static SensorEngineIdProviderImpl newInstance(AuthenticationManager authManager,
      AppInfoManager appInfo) {
    return new SensorEngineIdProviderImpl(authManager, appInfo);
  }
}
