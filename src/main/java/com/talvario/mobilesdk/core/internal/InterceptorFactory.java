/*
 * Dagger factory that builds a CommonHeadersInterceptor from a CmtCoreConfiguration, an
 * AppInfoManager, a CustomVersionProvider and a LocaleInfo. get resolves all four providers and
 * constructs a new interceptor on every call, so calls through this factory never share an
 * instance.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

public final class InterceptorFactory implements dagger.internal.Factory<CommonHeadersInterceptor> {
  private final javax.inject.Provider<CmtCoreConfiguration> configurationProvider;

  private final javax.inject.Provider<AppInfoManager> appInfoManagerProvider;

  /**
   * Supplies the CustomVersionProvider, and deviceProvider supplies the LocaleInfo. Both reach the
   * interceptor constructor as newInterceptor's third and fourth arguments.
   */
  private final javax.inject.Provider<CustomVersionProvider> authStoreProvider;

  private final javax.inject.Provider<LocaleInfo> deviceProvider;

  public InterceptorFactory(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<AppInfoManager> appInfoManagerProvider,
      javax.inject.Provider<CustomVersionProvider> authStoreProvider, javax.inject.Provider<LocaleInfo> deviceProvider) {
    this.configurationProvider = configurationProvider;
    this.appInfoManagerProvider = appInfoManagerProvider;
    this.authStoreProvider = authStoreProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public CommonHeadersInterceptor get() {
    return newInterceptor(configurationProvider.get(), appInfoManagerProvider.get(), authStoreProvider.get(), deviceProvider.get());
  }

  public static InterceptorFactory create(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<AppInfoManager> appInfoManagerProvider,
      javax.inject.Provider<CustomVersionProvider> authStoreProvider, javax.inject.Provider<LocaleInfo> deviceProvider) {
    return new InterceptorFactory(configurationProvider, appInfoManagerProvider, authStoreProvider, deviceProvider);
  }

  /**
   * The result comes straight from a constructor and cannot be null, so unlike the module-backed
   * factories no checkNotNullFromProvides is needed. The argument order must match the
   * CommonHeadersInterceptor constructor.
   */
  public static CommonHeadersInterceptor newInterceptor(CmtCoreConfiguration configuration,
      AppInfoManager appInfoManager, CustomVersionProvider authStore, LocaleInfo deviceInfo) {
    return new CommonHeadersInterceptor(configuration, appInfoManager, authStore, deviceInfo);
  }
}
