/*
 * Dagger factory that returns a new PlaybackLocationEmitter, built on the RecordedLocationStore
 * its provider yields, each time get() is called.
 */
package app.sensor;

import dagger.internal.Factory;

public final class RecordedLocationProvider implements Factory {

    public final javax.inject.Provider<RecordedLocationStore> recordedLocationStoreProvider;

    public RecordedLocationProvider(javax.inject.Provider<RecordedLocationStore> recordedLocationStoreProvider) {
        this.recordedLocationStoreProvider = recordedLocationStoreProvider;
    }

    @Override
    public final Object get() {
        return new PlaybackLocationEmitter(recordedLocationStoreProvider.get());
    }
}
