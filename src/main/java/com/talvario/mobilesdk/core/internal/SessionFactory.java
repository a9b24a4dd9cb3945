/*
 * Dagger factory that builds a DeviceIdGenerator from a DigestProvider, a WelcomeComponent and a
 * String. newInstance calls the constructor directly, so each get() reads all three providers and
 * returns a new generator; no null check applies.
 */
package com.talvario.mobilesdk.core.internal;

public final class SessionFactory implements dagger.internal.Factory<DeviceIdGenerator> {
  private final javax.inject.Provider<DigestProvider> sessionStoreProvider;

  private final javax.inject.Provider<WelcomeComponent> tripProvider;

  /**
   * A plain Provider of String, passed last to the DeviceIdGenerator constructor.
   */
  private final javax.inject.Provider<String> tokenProvider;

  public SessionFactory(javax.inject.Provider<DigestProvider> sessionStoreProvider,
      javax.inject.Provider<WelcomeComponent> tripProvider, javax.inject.Provider<String> tokenProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.tripProvider = tripProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public DeviceIdGenerator get() {
    return newInstance(sessionStoreProvider.get(), tripProvider.get(), tokenProvider.get());
  }

  public static SessionFactory create(javax.inject.Provider<DigestProvider> sessionStoreProvider,
      javax.inject.Provider<WelcomeComponent> tripProvider, javax.inject.Provider<String> tokenProvider) {
    return new SessionFactory(sessionStoreProvider, tripProvider, tokenProvider);
  }

  /**
   * The order must follow the constructor: DigestProvider, WelcomeComponent, then the String.
   */
  public static DeviceIdGenerator newInstance(DigestProvider sessionStore, WelcomeComponent trip,
      String token) {
    return new DeviceIdGenerator(sessionStore, trip, token);
  }
}
