package com.talvario.mobilesdk.core.internal;

/**
 * Builds a DeviceIdGenerator, not a session. The field names do not match their types:
 * DigestProvider, WelcomeComponent and a String token.
 */
public final class SessionFactory implements dq.d_2<DeviceIdGenerator> {
  private final cs.a_2<DigestProvider> sessionStoreProvider;

  private final cs.a_2<WelcomeComponent> tripProvider;

  private final cs.a_2<String> tokenProvider;

  public SessionFactory(cs.a_2<DigestProvider> sessionStoreProvider,
      cs.a_2<WelcomeComponent> tripProvider, cs.a_2<String> tokenProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.tripProvider = tripProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public DeviceIdGenerator get() {
    return newInstance(sessionStoreProvider.get(), tripProvider.get(), tokenProvider.get());
  }

  public static SessionFactory create(cs.a_2<DigestProvider> sessionStoreProvider,
      cs.a_2<WelcomeComponent> tripProvider, cs.a_2<String> tokenProvider) {
    return new SessionFactory(sessionStoreProvider, tripProvider, tokenProvider);
  }

  /**
   * token is a plain String, so the compiler cannot catch a wrong String binding.
   */
  public static DeviceIdGenerator newInstance(DigestProvider sessionStore, WelcomeComponent trip,
      String token) {
    return new DeviceIdGenerator(sessionStore, trip, token);
  }
}
