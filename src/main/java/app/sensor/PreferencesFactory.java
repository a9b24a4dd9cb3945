/*
 * Creates a new SessionTimestampStore on each get() call around SharedPreferences. These come from
 * the injected RecordingPreferencesProvider, which is stored and used as a plain SharedPreferences
 * provider.
 */
package app.sensor;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory {
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesFactory(RecordingPreferencesProvider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object get() {
        return new SessionTimestampStore(this.preferencesProvider.get());
    }
}
