/*
 * Dagger factory for the CommonHeadersInterceptor. get() reads the configuration, AppInfoManager,
 * CustomVersionProvider and LocaleInfo from their providers and passes them to
 * NetworkModule.provideCommonHeadersInterceptor, which does the building. Nothing is cached here,
 * so each get() reads all four providers again and asks NetworkModule for an interceptor. A null
 * from NetworkModule throws through checkNotNullFromProvides.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

public final class ApiInterceptorFactory implements dagger.internal.Factory<CommonHeadersInterceptor> {
  private final javax.inject.Provider<CmtCoreConfiguration> configurationProvider;

  private final javax.inject.Provider<AppInfoManager> appInfoManagerProvider;

  /**
   * Supplies the CustomVersionProvider, which is passed third to provideCommonHeadersInterceptor.
   */
  private final javax.inject.Provider<CustomVersionProvider> sdkSessionProvider;

  /**
   * Supplies the LocaleInfo, which is passed last.
   */
  private final javax.inject.Provider<LocaleInfo> settingsProvider;

  public ApiInterceptorFactory(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<AppInfoManager> appInfoManagerProvider,
      javax.inject.Provider<CustomVersionProvider> sdkSessionProvider, javax.inject.Provider<LocaleInfo> settingsProvider) {
    this.configurationProvider = configurationProvider;
    this.appInfoManagerProvider = appInfoManagerProvider;
    this.sdkSessionProvider = sdkSessionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CommonHeadersInterceptor get() {
    return provide(configurationProvider.get(), appInfoManagerProvider.get(), sdkSessionProvider.get(), settingsProvider.get());
  }

  public static ApiInterceptorFactory create(
      javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<AppInfoManager> appInfoManagerProvider,
      javax.inject.Provider<CustomVersionProvider> sdkSessionProvider, javax.inject.Provider<LocaleInfo> settingsProvider) {
    return new ApiInterceptorFactory(configurationProvider, appInfoManagerProvider, sdkSessionProvider, settingsProvider);
  }

  /**
   * Arguments go to NetworkModule in the same order in which get() reads the providers:
   * configuration, AppInfoManager, CustomVersionProvider, LocaleInfo. All four types differ, so
   * swapping two of them fails to compile.
   */
  public static CommonHeadersInterceptor provide(CmtCoreConfiguration configuration,
      AppInfoManager appInfoManager, CustomVersionProvider sdkSessionProvider,
      LocaleInfo settingsProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommonHeadersInterceptor(configuration, appInfoManager, sdkSessionProvider, settingsProvider));
  }
}
