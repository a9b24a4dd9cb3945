/*
 * Dagger factory that supplies a SessionMigrator built by CoreModule.createSessionMigrator. Its
 * inputs are two SharedPreferences instances, the CoreDatabase, a KeyStoreHelper and a
 * DispatcherProvider, all resolved from providers on every get. The result passes through
 * checkNotNullFromProvides, so a null from the module throws NullPointerException instead of being
 * injected.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

public final class LocalStoreFactory implements dagger.internal.Factory<SessionMigrator> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  /**
   * Has the same type as preferencesProvider, so the compiler cannot catch a swap. The two must
   * keep this order through the constructor, create, get and provideStore, or each preferences
   * object reaches the other's parameter in createSessionMigrator.
   */
  private final javax.inject.Provider<SharedPreferences> secondPreferencesProvider;

  private final javax.inject.Provider<CoreDatabase> databaseProvider;

  /**
   * Supplies the KeyStoreHelper, while settingsProvider supplies the DispatcherProvider; both are
   * matched to createSessionMigrator by position.
   */
  private final javax.inject.Provider<KeyStoreHelper> cryptoProvider;

  private final javax.inject.Provider<DispatcherProvider> settingsProvider;

  public LocalStoreFactory(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<SharedPreferences> secondPreferencesProvider, javax.inject.Provider<CoreDatabase> databaseProvider,
      javax.inject.Provider<KeyStoreHelper> cryptoProvider, javax.inject.Provider<DispatcherProvider> settingsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.secondPreferencesProvider = secondPreferencesProvider;
    this.databaseProvider = databaseProvider;
    this.cryptoProvider = cryptoProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionMigrator get() {
    return provideStore(preferencesProvider.get(), secondPreferencesProvider.get(), databaseProvider.get(), cryptoProvider.get(), settingsProvider.get());
  }

  public static LocalStoreFactory create(javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<SharedPreferences> secondPreferencesProvider, javax.inject.Provider<CoreDatabase> databaseProvider,
      javax.inject.Provider<KeyStoreHelper> cryptoProvider, javax.inject.Provider<DispatcherProvider> settingsProvider) {
    return new LocalStoreFactory(preferencesProvider, secondPreferencesProvider, databaseProvider, cryptoProvider, settingsProvider);
  }

  public static SessionMigrator provideStore(SharedPreferences preferences,
      SharedPreferences secondPreferences, CoreDatabase database, KeyStoreHelper crypto,
      DispatcherProvider settings) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.createSessionMigrator(preferences, secondPreferences, database, crypto, settings));
  }
}
