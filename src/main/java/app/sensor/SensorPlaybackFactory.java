/*
 * Dagger factory creating a new SensorPlaybackImpl on every get, resolving its five dependencies
 * from their providers at that call.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorPlaybackFactory implements Factory {

    public final Provider<SuspendPayloadProcessor> suspendPayloadProcessorProvider;
    public final Provider<UriReader> uriReaderProvider;
    public final Provider<TrackerComponents> trackerComponentsProvider;
    public final Provider<TimeSource> timeSourceProvider;
    public final Provider<InternalEngineConfiguration> engineConfigurationProvider;

    public SensorPlaybackFactory(Provider<SuspendPayloadProcessor> suspendPayloadProcessorProvider, Provider<UriReader> uriReaderProvider, Provider<TrackerComponents> trackerComponentsProvider, Provider<TimeSource> timeSourceProvider, Provider<InternalEngineConfiguration> engineConfigurationProvider) {
        this.suspendPayloadProcessorProvider = suspendPayloadProcessorProvider;
        this.uriReaderProvider = uriReaderProvider;
        this.trackerComponentsProvider = trackerComponentsProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.engineConfigurationProvider = engineConfigurationProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor order: payload processor, URI reader, tracker
        // components, time source, then engine configuration. Each get asks every provider again,
        // so any scoping comes from the providers and not from this factory.
        return new SensorPlaybackImpl(
                suspendPayloadProcessorProvider.get(),
                uriReaderProvider.get(),
                trackerComponentsProvider.get(),
                timeSourceProvider.get(),
                engineConfigurationProvider.get()
        );
    }

}
