package com.talvario.mobilesdk.core.internal;

/**
 * Produces a SessionTokenRepositoryImpl. The field named settingsProvider supplies a
 * SessionTokenDao, not settings. A new repository is made on each get().
 */
public final class DataSourceFactory implements dq.d_2<SessionTokenRepositoryImpl> {
  private final cs.a_2<DispatcherProvider> dispatcherProvider;

  private final cs.a_2<SessionTokenDao> settingsProvider;

  public DataSourceFactory(cs.a_2<DispatcherProvider> dispatcherProvider,
      cs.a_2<SessionTokenDao> settingsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionTokenRepositoryImpl get() {
    return newInstance(dispatcherProvider.get(), settingsProvider.get());
  }

  public static DataSourceFactory create(cs.a_2<DispatcherProvider> dispatcherProvider,
      cs.a_2<SessionTokenDao> settingsProvider) {
    return new DataSourceFactory(dispatcherProvider, settingsProvider);
  }

  public static SessionTokenRepositoryImpl newInstance(DispatcherProvider dispatcher,
      SessionTokenDao settings) {
    return new SessionTokenRepositoryImpl(dispatcher, settings);
  }
}
