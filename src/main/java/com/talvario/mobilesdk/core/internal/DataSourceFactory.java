/*
 * Dagger factory that builds a SessionTokenRepositoryImpl from a DispatcherProvider and a
 * SessionTokenDao, the type DaoFactory supplies. newInstance calls the constructor directly, so
 * every get() returns a new repository and no null check applies.
 */
package com.talvario.mobilesdk.core.internal;

public final class DataSourceFactory implements dagger.internal.Factory<SessionTokenRepositoryImpl> {
  private final javax.inject.Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Supplies the SessionTokenDao, which is passed second to the repository constructor.
   */
  private final javax.inject.Provider<SessionTokenDao> settingsProvider;

  public DataSourceFactory(javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<SessionTokenDao> settingsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionTokenRepositoryImpl get() {
    return newInstance(dispatcherProvider.get(), settingsProvider.get());
  }

  public static DataSourceFactory create(javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<SessionTokenDao> settingsProvider) {
    return new DataSourceFactory(dispatcherProvider, settingsProvider);
  }

  /**
   * Order follows the constructor: the dispatcher first, the DAO second.
   */
  public static SessionTokenRepositoryImpl newInstance(DispatcherProvider dispatcher,
      SessionTokenDao settings) {
    return new SessionTokenRepositoryImpl(dispatcher, settings);
  }
}
