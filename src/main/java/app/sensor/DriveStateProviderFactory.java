package app.sensor;

import android.content.SharedPreferences;

public final class DriveStateProviderFactory
        implements dq.d_2 {
  public final cs.a_2<SensorSessionSource> sessionSourceProvider;
  public final cs.a_2<TimeSource> timeSourceProvider;
  public final cs.a_2<SharedPreferences> preferencesProvider;
  public final cs.a_2<NamedSource> namedSourceProvider;
  public final cs.a_2<TupleSource> tupleSourceProvider;

  /**
   * The parameters mix raw providers with two concrete provider types. The raw ones are unchecked,
   * so a wrong order compiles and surfaces as a cast failure in get.
   */
  public DriveStateProviderFactory(
          cs.a_2 sensorSessionSourceProvider,
          cs.a_2 timeSourceProvider,
          RecordingPreferencesProvider preferencesProvider,
          cs.a_2 namedSourceProvider,
          ConfigProviderFactory configProviderFactory) {
    this.sessionSourceProvider = sensorSessionSourceProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.preferencesProvider = preferencesProvider;
    this.namedSourceProvider = namedSourceProvider;
    this.tupleSourceProvider = configProviderFactory;
  }

  /**
   * Resolves all five providers on every call. Each get builds a separate DriveStateProvider with
   * current dependencies.
   */
  @Override
  public final Object get() {
    SensorSessionSource sessionSource = this.sessionSourceProvider.get();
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
