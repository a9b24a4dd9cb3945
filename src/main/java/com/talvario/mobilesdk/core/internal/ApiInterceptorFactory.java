package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

/**
 * Builds a CommonHeadersInterceptor from configuration, app info, a CustomVersionProvider (field
 * sdkSessionProvider) and LocaleInfo (field settingsProvider). The field names do not match their
 * types.
 */
public final class ApiInterceptorFactory implements dq.d_2<CommonHeadersInterceptor> {
  private final cs.a_2<CmtCoreConfiguration> configurationProvider;

  private final cs.a_2<AppInfoManager> appInfoManagerProvider;

  private final cs.a_2<CustomVersionProvider> sdkSessionProvider;

  private final cs.a_2<LocaleInfo> settingsProvider;

  public ApiInterceptorFactory(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<AppInfoManager> appInfoManagerProvider,
      cs.a_2<CustomVersionProvider> sdkSessionProvider, cs.a_2<LocaleInfo> settingsProvider) {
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
      cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<AppInfoManager> appInfoManagerProvider,
      cs.a_2<CustomVersionProvider> sdkSessionProvider, cs.a_2<LocaleInfo> settingsProvider) {
    return new ApiInterceptorFactory(configurationProvider, appInfoManagerProvider, sdkSessionProvider, settingsProvider);
  }

  /**
   * All four suppliers are read on each get(), and the values go to
   * provideCommonHeadersInterceptor in the same order as these parameters.
   */
  public static CommonHeadersInterceptor provide(CmtCoreConfiguration configuration,
      AppInfoManager appInfoManager, CustomVersionProvider sdkSessionProvider,
      LocaleInfo settingsProvider) {
    return dq.g.d(NetworkModule.INSTANCE.provideCommonHeadersInterceptor(configuration, appInfoManager, sdkSessionProvider, settingsProvider));
  }
}
