package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

/**
 * Field names do not match their types: authStoreProvider holds a CustomVersionProvider and
 * deviceProvider a LocaleInfo. All arguments go by position: configuration, app info manager,
 * version provider, locale info.
 */
public final class InterceptorFactory implements dq.d_2<CommonHeadersInterceptor> {
  private final cs.a_2<CmtCoreConfiguration> configurationProvider;

  private final cs.a_2<AppInfoManager> appInfoManagerProvider;

  private final cs.a_2<CustomVersionProvider> authStoreProvider;

  private final cs.a_2<LocaleInfo> deviceProvider;

  public InterceptorFactory(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<AppInfoManager> appInfoManagerProvider,
      cs.a_2<CustomVersionProvider> authStoreProvider, cs.a_2<LocaleInfo> deviceProvider) {
    this.configurationProvider = configurationProvider;
    this.appInfoManagerProvider = appInfoManagerProvider;
    this.authStoreProvider = authStoreProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public CommonHeadersInterceptor get() {
    // A new CommonHeadersInterceptor is built on every call.
    return newInterceptor(configurationProvider.get(), appInfoManagerProvider.get(), authStoreProvider.get(), deviceProvider.get());
  }

  public static InterceptorFactory create(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<AppInfoManager> appInfoManagerProvider,
      cs.a_2<CustomVersionProvider> authStoreProvider, cs.a_2<LocaleInfo> deviceProvider) {
    return new InterceptorFactory(configurationProvider, appInfoManagerProvider, authStoreProvider, deviceProvider);
  }

  public static CommonHeadersInterceptor newInterceptor(CmtCoreConfiguration configuration,
      AppInfoManager appInfoManager, CustomVersionProvider authStore, LocaleInfo deviceInfo) {
    return new CommonHeadersInterceptor(configuration, appInfoManager, authStore, deviceInfo);
  }
}
