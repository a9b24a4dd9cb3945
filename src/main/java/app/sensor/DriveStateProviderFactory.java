/*
 * Dagger factory for DriveStateProvider: on each get() it resolves a recording manager, a time
 * source, shared preferences, a named source and a tuple source, then hands them to the new
 * provider in that order.
 */
package app.sensor;

import android.content.SharedPreferences;

public final class DriveStateProviderFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<InternalRecordingManager> sessionSourceProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;
  public final javax.inject.Provider<SharedPreferences> preferencesProvider;
  public final javax.inject.Provider<NamedSource> namedSourceProvider;
  public final javax.inject.Provider<TupleSource> tupleSourceProvider;

  /**
   * Raw providers and concrete factory types are stored in typed fields, so the preferences and
   * config factories must yield SharedPreferences and TupleSource respectively.
   */
  public DriveStateProviderFactory(
          javax.inject.Provider sensorSessionSourceProvider,
          javax.inject.Provider timeSourceProvider,
          RecordingPreferencesProvider preferencesProvider,
          javax.inject.Provider namedSourceProvider,
          ConfigProviderFactory configProviderFactory) {
    this.sessionSourceProvider = sensorSessionSourceProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.preferencesProvider = preferencesProvider;
    this.namedSourceProvider = namedSourceProvider;
    this.tupleSourceProvider = configProviderFactory;
  }

  @Override
  public final Object get() {
    // Every get() call resolves all five providers again; no instance is cached here.
    InternalRecordingManager sessionSource = this.sessionSourceProvider.get();
    TimeSource timeSource = this.timeSourceProvider.get();
    SharedPreferences sharedPreferences = this.preferencesProvider.get();
    NamedSource namedSource = this.namedSourceProvider.get();
    TupleSource recordingConfigProvider = this.tupleSourceProvider.get();
    return new DriveStateProvider(
            sessionSource,
            timeSource,
            sharedPreferences,
            namedSource,
            recordingConfigProvider);
  }
}
