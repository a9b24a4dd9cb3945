/*
 * Dagger factory for the base OkHttpClient. get() reads the configuration and a
 * CommonHeadersInterceptor, the type ApiInterceptorFactory produces, and passes them to
 * NetworkModule.provideBaseHttpClient. No client is kept here, so each get() asks NetworkModule
 * again, and a null return throws through checkNotNullFromProvides.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

public final class BaseClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  private final javax.inject.Provider<CmtCoreConfiguration> configurationProvider;

  /**
   * Read on each get(), so the client receives whatever interceptor this provider yields at that
   * moment.
   */
  private final javax.inject.Provider<CommonHeadersInterceptor> interceptorProvider;

  public BaseClientFactory(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<CommonHeadersInterceptor> interceptorProvider) {
    this.configurationProvider = configurationProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provide(configurationProvider.get(), interceptorProvider.get());
  }

  public static BaseClientFactory create(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<CommonHeadersInterceptor> interceptorProvider) {
    return new BaseClientFactory(configurationProvider, interceptorProvider);
  }

  public static okhttp3.OkHttpClient provide(CmtCoreConfiguration configuration,
      CommonHeadersInterceptor interceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseHttpClient(configuration, interceptor));
  }
}
