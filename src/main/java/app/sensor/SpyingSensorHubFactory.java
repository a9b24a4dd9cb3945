/*
 * Dagger factory that keeps twelve providers and, on each get(), resolves every one of them and
 * builds a new SpyingSensorHub from the results. The constructor parameters, the fields and the
 * hub's arguments share one order. It runs components, payload listener, collector factory and
 * playback factory, followed by the eight named in get()'s own comment. No provider is called at
 * construction, so creating this factory builds none of its dependencies.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SpyingSensorHubFactory implements Factory {
    /**
     * First hub argument. The remaining eleven follow the field order below.
     */
    public final javax.inject.Provider<SensorComponents> sensorComponentsProvider;
    public final javax.inject.Provider<PayloadListener> payloadListenerProvider;
    public final javax.inject.Provider<CollectorFactory> collectorFactoryProvider;
    public final javax.inject.Provider<PlaybackFactory> playbackFactoryProvider;
    public final javax.inject.Provider<SessionCreator> sessionCreatorProvider;
    public final javax.inject.Provider<StepFactory> stepFactoryProvider;
    public final javax.inject.Provider<GeofenceClientSpyFactory> geofenceClientSpyFactoryProvider;
    public final javax.inject.Provider<PhoneSpyFactory> phoneSpyFactoryProvider;
    public final javax.inject.Provider<SessionBuilder> sessionBuilderProvider;
    public final javax.inject.Provider<BluetoothSpyFactory> bluetoothSpyFactoryProvider;
    public final javax.inject.Provider<ScreenStateSpyFactory> screenStateSpyFactoryProvider;
    public final javax.inject.Provider<AudioSpyFactory> audioSpyFactoryProvider;


    /**
     * Stores each provider without a null check. A null provider surfaces as a
     * NullPointerException at the first get().
     */
    public SpyingSensorHubFactory(javax.inject.Provider<SensorComponents> sensorComponentsProvider,
                      javax.inject.Provider<PayloadListener> payloadListenerProvider,
                      javax.inject.Provider<CollectorFactory> collectorFactoryProvider,
                      javax.inject.Provider<PlaybackFactory> playbackFactoryProvider,
                      javax.inject.Provider<SessionCreator> sessionCreatorProvider,
                      javax.inject.Provider<StepFactory> stepFactoryProvider,
                      javax.inject.Provider<GeofenceClientSpyFactory> geofenceClientSpyFactoryProvider,
                      javax.inject.Provider<PhoneSpyFactory> phoneSpyFactoryProvider,
                      javax.inject.Provider<SessionBuilder> sessionBuilderProvider,
                      javax.inject.Provider<BluetoothSpyFactory> bluetoothSpyFactoryProvider,
                      javax.inject.Provider<ScreenStateSpyFactory> screenStateSpyFactoryProvider,
                      javax.inject.Provider<AudioSpyFactory> audioSpyFactoryProvider) {
        this.sensorComponentsProvider = sensorComponentsProvider;
        this.payloadListenerProvider = payloadListenerProvider;
        this.collectorFactoryProvider = collectorFactoryProvider;
        this.playbackFactoryProvider = playbackFactoryProvider;
        this.sessionCreatorProvider = sessionCreatorProvider;
        this.stepFactoryProvider = stepFactoryProvider;
        this.geofenceClientSpyFactoryProvider = geofenceClientSpyFactoryProvider;
        this.phoneSpyFactoryProvider = phoneSpyFactoryProvider;
        this.sessionBuilderProvider = sessionBuilderProvider;
        this.bluetoothSpyFactoryProvider = bluetoothSpyFactoryProvider;
        this.screenStateSpyFactoryProvider = screenStateSpyFactoryProvider;
        this.audioSpyFactoryProvider = audioSpyFactoryProvider;


    }

    /**
     * Arguments are evaluated left to right, so providers run in field order. If one throws, the
     * later providers are not called and no hub is built.
     */
    @Override
    public final Object get() {
        // The twelve values are passed by position in the order the SpyingSensorHub constructor
        // expects: session creator, step factory, the GeofenceClientSpyFactory, PhoneSpyFactory, session
        // builder, BluetoothSpyFactory, ScreenStateSpyFactory, then the audio factory last. Each provider is
        // invoked exactly once per get().
        return new SpyingSensorHub(sensorComponentsProvider.get(), payloadListenerProvider.get(),
                collectorFactoryProvider.get(), playbackFactoryProvider.get(), sessionCreatorProvider.get(),
                stepFactoryProvider.get(), geofenceClientSpyFactoryProvider.get(), phoneSpyFactoryProvider.get(),
                sessionBuilderProvider.get(), bluetoothSpyFactoryProvider.get(), screenStateSpyFactoryProvider.get(), audioSpyFactoryProvider.get());
    }
}
