/*
 * Dagger factory that wraps a ServerTimeSource in a new ServerTimeInterceptor. The two static
 * create overloads differ by parameter: a Provider gives a factory, and a ServerTimeSource gives
 * the interceptor. get() calls the second overload with the provider's value.
 */
package com.talvario.mobilesdk.core.internal;

public final class NetworkStateFactory implements dagger.internal.Factory<ServerTimeInterceptor> {
  private final javax.inject.Provider<ServerTimeSource> tickCounterProvider;

  public NetworkStateFactory(javax.inject.Provider<ServerTimeSource> tickCounterProvider) {
    this.tickCounterProvider = tickCounterProvider;
  }

  @Override
  public ServerTimeInterceptor get() {
    return create(tickCounterProvider.get());
  }

  public static NetworkStateFactory create(javax.inject.Provider<ServerTimeSource> tickCounterProvider) {
    return new NetworkStateFactory(tickCounterProvider);
  }

  public static ServerTimeInterceptor create(ServerTimeSource serverTimePublisher) {
    return new ServerTimeInterceptor(serverTimePublisher);
  }
}
