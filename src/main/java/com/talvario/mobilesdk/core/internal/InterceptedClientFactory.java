/*
 * Dagger factory for an OkHttpClient that carries the auth, server-error and server-time
 * interceptors. get() reads a base OkHttpClient and the three interceptors, and
 * NetworkModule.provideAuthorizedHttpClient builds the result. A null return throws through
 * checkNotNullFromProvides. Nothing is cached, so each get() repeats the call.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

public final class InterceptedClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  /**
   * Supplies the base OkHttpClient to extend. Its type matches this factory's output, and
   * BaseClientFactory is the factory shown here that makes such a base client.
   */
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  private final javax.inject.Provider<AuthHeadersInterceptor> interceptorProvider;

  /**
   * Supplies the ServerErrorInterceptor, which is passed third.
   */
  private final javax.inject.Provider<ServerErrorInterceptor> loggingInterceptorProvider;

  /**
   * Supplies the ServerTimeInterceptor, the type NetworkStateFactory builds; it is passed last.
   */
  private final javax.inject.Provider<ServerTimeInterceptor> networkStateProvider;

  public InterceptedClientFactory(javax.inject.Provider<okhttp3.OkHttpClient> clientProvider,
      javax.inject.Provider<AuthHeadersInterceptor> interceptorProvider,
      javax.inject.Provider<ServerErrorInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<ServerTimeInterceptor> networkStateProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provide(clientProvider.get(), interceptorProvider.get(), loggingInterceptorProvider.get(), networkStateProvider.get());
  }

  public static InterceptedClientFactory create(javax.inject.Provider<okhttp3.OkHttpClient> clientProvider,
      javax.inject.Provider<AuthHeadersInterceptor> interceptorProvider,
      javax.inject.Provider<ServerErrorInterceptor> loggingInterceptorProvider,
      javax.inject.Provider<ServerTimeInterceptor> networkStateProvider) {
    return new InterceptedClientFactory(clientProvider, interceptorProvider, loggingInterceptorProvider, networkStateProvider);
  }

  /**
   * Java evaluates get()'s arguments from left to right, so the providers are read in parameter
   * order: client, auth, error, time.
   */
  public static okhttp3.OkHttpClient provide(okhttp3.OkHttpClient client, AuthHeadersInterceptor authInterceptor,
      ServerErrorInterceptor errorInterceptor, ServerTimeInterceptor timeInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthorizedHttpClient(client, authInterceptor, errorInterceptor, timeInterceptor));
  }
}
