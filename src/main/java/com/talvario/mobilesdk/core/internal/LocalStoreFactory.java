package com.talvario.mobilesdk.core.internal;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

/**
 * Two providers share the SharedPreferences type, so only their position tells them apart.
 * Swapping preferencesProvider and secondPreferencesProvider still compiles but hands each store
 * to the wrong role.
 */
public final class LocalStoreFactory implements dq.d_2<SessionMigrator> {
  private final cs.a_2<SharedPreferences> preferencesProvider;

  private final cs.a_2<SharedPreferences> secondPreferencesProvider;

  private final cs.a_2<CoreDatabase> databaseProvider;

  private final cs.a_2<KeyStoreHelper> cryptoProvider;

  private final cs.a_2<DispatcherProvider> settingsProvider;

  public LocalStoreFactory(cs.a_2<SharedPreferences> preferencesProvider,
      cs.a_2<SharedPreferences> secondPreferencesProvider, cs.a_2<CoreDatabase> databaseProvider,
      cs.a_2<KeyStoreHelper> cryptoProvider, cs.a_2<DispatcherProvider> settingsProvider) {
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

  public static LocalStoreFactory create(cs.a_2<SharedPreferences> preferencesProvider,
      cs.a_2<SharedPreferences> secondPreferencesProvider, cs.a_2<CoreDatabase> databaseProvider,
      cs.a_2<KeyStoreHelper> cryptoProvider, cs.a_2<DispatcherProvider> settingsProvider) {
    return new LocalStoreFactory(preferencesProvider, secondPreferencesProvider, databaseProvider, cryptoProvider, settingsProvider);
  }

  /**
   * Keep this argument order identical to createSessionMigrator's. settings is a
   * DispatcherProvider despite its name.
   */
  public static SessionMigrator provideStore(SharedPreferences preferences,
      SharedPreferences secondPreferences, CoreDatabase database, KeyStoreHelper crypto,
      DispatcherProvider settings) {
    return dq.g.d(CoreModule.INSTANCE.createSessionMigrator(preferences, secondPreferences, database, crypto, settings));
  }
}
