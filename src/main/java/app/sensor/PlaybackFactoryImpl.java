/*
 * Each create call fetches the store from the holder's provider again, so whether managers share
 * one store depends on how that provider is scoped.
 */
package app.sensor;

// Creates a RecordingLocationManager backed by the store from ProviderHolder.
public final class PlaybackFactoryImpl implements PlaybackFactory {
    public final ProviderHolder provider;
    @Override
    public RecordingLocationManager create(KinematicsSource kinematicsSource, PayloadListener payloadListener) {
        RecordedLocationStore store = provider.provider.get();
        return new RecordingLocationManager(kinematicsSource, payloadListener, store);
    }

    public PlaybackFactoryImpl(ProviderHolder provider) {
        this.provider = provider;
    }
}
