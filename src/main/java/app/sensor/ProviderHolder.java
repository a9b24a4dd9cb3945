/*
 * Holds a RecordedLocationMapperFactory, cast unchecked to a Provider of RecordedLocationStore;
 * PlaybackFactoryImpl reads it.
 */
package app.sensor;

import javax.inject.Provider;

public final class ProviderHolder {
    public final Provider<RecordedLocationStore> provider;
    public ProviderHolder(RecordedLocationMapperFactory provider) {
        this.provider = (Provider<RecordedLocationStore>) (Provider) provider;
    }
}
