package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;

/**
 * Builds the client from configuration and the common headers interceptor only. The auth,
 * server-error and server-time interceptors are passed separately in InterceptedClientFactory.
 */
public final class BaseClientFactory implements dq.d_2<vt.z_2> {
  private final cs.a_2<CmtCoreConfiguration> configurationProvider;

  private final cs.a_2<CommonHeadersInterceptor> interceptorProvider;

  public BaseClientFactory(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<CommonHeadersInterceptor> interceptorProvider) {
    this.configurationProvider = configurationProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public vt.z_2 get() {
    return provide(configurationProvider.get(), interceptorProvider.get());
  }

  public static BaseClientFactory create(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<CommonHeadersInterceptor> interceptorProvider) {
    return new BaseClientFactory(configurationProvider, interceptorProvider);
  }

  /**
   * A new client is built on each get().
   */
  public static vt.z_2 provide(CmtCoreConfiguration configuration,
      CommonHeadersInterceptor interceptor) {
    return dq.g.d(NetworkModule.INSTANCE.provideBaseHttpClient(configuration, interceptor));
  }
}
