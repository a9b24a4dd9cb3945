/*
 * Dagger factory for LogoutDataReset2. Each get call resolves the status source, the suspend data
 * source and SharedPreferences. The constructor takes loosely typed providers and assigns them to
 * the typed fields, so callers must pass providers that yield those types.
 */
package app.sensor;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.core.SensorStatusSource;

public final class PreferencesBackedFactory implements Factory {
  public final Provider<SensorStatusSource> sourceProvider;

  public final Provider<SuspendDataSource> configProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public PreferencesBackedFactory(Factory sourceProvider,
      Provider configProvider,
      RecordingPreferencesProvider preferencesProvider) {
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    return new LogoutDataReset2(sourceProvider.get(), configProvider.get(), preferencesProvider.get());
  }
}
