package app.sensor;

import wallpaper.Factory;
import inject.Provider;

public final class SensorEventCollectorFactory implements Factory<SensorEventCollector2> {
    public SensorEventCollectorFactory(
        Provider<SensorProvider> sensorProviderProvider,
        Provider<TimeSource> timeSourceProvider
    ) {
        this.sensorProviderProvider = sensorProviderProvider;
        // Mappers come from a shared static instance rather than an injected provider, so only the
        // sensor and time providers can vary.
        this.mappersProvider = SensorEventMappersFactory.InstanceHolder.INSTANCE;
        this.timeSourceProvider = timeSourceProvider;
    }

    public final Provider<SensorProvider> sensorProviderProvider;

    public final Provider<SensorEventMappers> mappersProvider;

    public final Provider<TimeSource> timeSourceProvider;

    @Override
    public SensorEventCollector2 get() {
        // A new collector is built on each get() from freshly resolved dependencies.
        return new SensorEventCollector2(
            sensorProviderProvider.get(),
            mappersProvider.get(),
            timeSourceProvider.get()
        );
    }
}
