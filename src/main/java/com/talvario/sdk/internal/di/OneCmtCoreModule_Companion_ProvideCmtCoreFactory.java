/*
 * Dagger factory that builds the CmtCore from the Android Context, the ServiceConfiguration and
 * the Configuration by calling OneCmtCoreModule.Companion.provideCmtCore. Several factories in
 * this package take a CmtCore as input, among them those for AuthenticationManager, OkHttpClient,
 * AppInfoManager and CoreServiceLocator. The constructor and create only store the three
 * providers.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneCmtCoreModule_Companion_ProvideCmtCoreFactory implements Factory<CmtCore> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceConfiguration> serviceConfigurationProvider;

  private final Provider<Configuration> configurationProvider;

  public OneCmtCoreModule_Companion_ProvideCmtCoreFactory(Provider<Context> contextProvider,
      Provider<ServiceConfiguration> serviceConfigurationProvider,
      Provider<Configuration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.serviceConfigurationProvider = serviceConfigurationProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CmtCore get() {
    // Values are resolved in order: context, then service configuration, then configuration.
    // Nothing is cached here, so without scoping each get() calls provideCmtCore again.
    return provideCmtCore(contextProvider.get(), serviceConfigurationProvider.get(), configurationProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideCmtCoreFactory create(
      Provider<Context> contextProvider, Provider<ServiceConfiguration> serviceConfigurationProvider,
      Provider<Configuration> configurationProvider) {
    return new OneCmtCoreModule_Companion_ProvideCmtCoreFactory(contextProvider, serviceConfigurationProvider, configurationProvider);
  }

  public static CmtCore provideCmtCore(Context context,
      ServiceConfiguration serviceConfiguration, Configuration configuration) {
    // A null CmtCore from the module method becomes a NullPointerException instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(OneCmtCoreModule.Companion.provideCmtCore(context, serviceConfiguration, configuration));
  }
}
