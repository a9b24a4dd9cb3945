/*
 * Dagger factory that constructs a SensorRecorder from a recording URI resolver,
 * TrackerComponents, a TimeSource and the internal engine configuration. All of these are obtained
 * from providers when get is called.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuadProvider implements Factory {
    public final Provider<RecordingUriResolver> uriResolverProvider;
    /**
     * This field holds a TrackerComponents provider, and its value is passed as the recorder's
     * second argument.
     */
    public final Provider<TrackerComponents> dispatcherProvider;
    public final Provider<TimeSource> timeSourceProvider;
    public final Provider<InternalEngineConfiguration> engineConfigurationProvider;

    public QuadProvider(Provider<RecordingUriResolver> uriResolver, Provider<TrackerComponents> dispatcher, Provider<TimeSource> timeSource, Provider<InternalEngineConfiguration> engineConfiguration) {
        this.uriResolverProvider = uriResolver;
        this.dispatcherProvider = dispatcher;
        this.timeSourceProvider = timeSource;
        this.engineConfigurationProvider = engineConfiguration;
    }

    @Override
    public final Object get() {
        // Every call creates a separate recorder, and nothing here caches the result.
        return new SensorRecorder(this.uriResolverProvider.get(), this.dispatcherProvider.get(), this.timeSourceProvider.get(), this.engineConfigurationProvider.get());
    }
}
