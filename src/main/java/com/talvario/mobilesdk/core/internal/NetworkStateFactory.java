package com.talvario.mobilesdk.core.internal;

public final class NetworkStateFactory implements dq.d_2<ServerTimeInterceptor> {
  private final cs.a_2<ServerTimeSource> tickCounterProvider;

  public NetworkStateFactory(cs.a_2<ServerTimeSource> tickCounterProvider) {
    this.tickCounterProvider = tickCounterProvider;
  }

  @Override
  public ServerTimeInterceptor get() {
    return create(tickCounterProvider.get());
  }

  public static NetworkStateFactory create(cs.a_2<ServerTimeSource> tickCounterProvider) {
    return new NetworkStateFactory(tickCounterProvider);
  }

  /**
   * Overload taking the resolved ServerTimeSource, which get() calls. The supplier overload
   * returns a factory instead.
   */
  public static ServerTimeInterceptor create(ServerTimeSource serverTimePublisher) {
    return new ServerTimeInterceptor(serverTimePublisher);
  }
}
