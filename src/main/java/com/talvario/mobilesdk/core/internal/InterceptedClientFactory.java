package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

/**
 * Takes a client and returns a client of the same type. Its input supplier must not be this
 * factory, or get() would recurse without end.
 */
public final class InterceptedClientFactory implements dq.d_2<vt.z_2> {
  private final cs.a_2<vt.z_2> clientProvider;

  private final cs.a_2<AuthHeadersInterceptor> interceptorProvider;

  /**
   * Despite the field names, this supplies the ServerErrorInterceptor, and networkStateProvider
   * supplies the ServerTimeInterceptor.
   */
  private final cs.a_2<ServerErrorInterceptor> loggingInterceptorProvider;

  private final cs.a_2<ServerTimeInterceptor> networkStateProvider;

  public InterceptedClientFactory(cs.a_2<vt.z_2> clientProvider,
      cs.a_2<AuthHeadersInterceptor> interceptorProvider,
      cs.a_2<ServerErrorInterceptor> loggingInterceptorProvider,
      cs.a_2<ServerTimeInterceptor> networkStateProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public vt.z_2 get() {
    return provide(clientProvider.get(), interceptorProvider.get(), loggingInterceptorProvider.get(), networkStateProvider.get());
  }

  public static InterceptedClientFactory create(cs.a_2<vt.z_2> clientProvider,
      cs.a_2<AuthHeadersInterceptor> interceptorProvider,
      cs.a_2<ServerErrorInterceptor> loggingInterceptorProvider,
      cs.a_2<ServerTimeInterceptor> networkStateProvider) {
    return new InterceptedClientFactory(clientProvider, interceptorProvider, loggingInterceptorProvider, networkStateProvider);
  }

  /**
   * Argument order is client, auth, server error, server time; keep it in step with
   * provideAuthorizedHttpClient.
   */
  public static vt.z_2 provide(vt.z_2 client, AuthHeadersInterceptor authInterceptor,
      ServerErrorInterceptor errorInterceptor, ServerTimeInterceptor timeInterceptor) {
    return dq.g.d(NetworkModule.INSTANCE.provideAuthorizedHttpClient(client, authInterceptor, errorInterceptor, timeInterceptor));
  }
}
