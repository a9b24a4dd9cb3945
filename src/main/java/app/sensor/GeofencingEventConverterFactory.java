/*
 * Dagger factory that builds a new GeofencingEventConverter on each get(), using the
 * RecordedLocationStore its provider yields at that moment.
 */
package app.sensor;

import dagger.internal.Factory;

public final class GeofencingEventConverterFactory implements Factory {

    public final javax.inject.Provider<RecordedLocationStore> recordedLocationStoreProvider;

    public GeofencingEventConverterFactory(javax.inject.Provider<RecordedLocationStore> recordedLocationStoreProvider) {
        this.recordedLocationStoreProvider = recordedLocationStoreProvider;
    }

    @Override
    public final Object get() {
        return new GeofencingEventConverter(recordedLocationStoreProvider.get());
    }
}
