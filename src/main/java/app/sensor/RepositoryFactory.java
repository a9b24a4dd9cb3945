/*
 * Dagger factory that assembles a PlaybackSensorHub from ten sources. Eight come from the
 * constructor's raw providers. The screen-state and audio-state sources are always taken from the
 * shared WorkerFactory and ReceiverFactory holders, so callers cannot substitute them. get()
 * resolves all ten in field order, each into a typed local, and passes them to the hub constructor
 * in that same order, building a fresh hub on every call.
 */
package app.sensor;

public final class RepositoryFactory implements dagger.internal.Factory {
    /**
     * The parameters are raw Providers, so any provider is accepted here. A wrong element type
     * surfaces as a ClassCastException when get() assigns the provider's result to its typed
     * local.
     */
    public RepositoryFactory(javax.inject.Provider sensorEventFlowSource, javax.inject.Provider playbackLocationEmitter,
            javax.inject.Provider activityRecognitionSource, javax.inject.Provider playbackTriggerSource,
            javax.inject.Provider locationUpdateSource, javax.inject.Provider integerChannelSource,
            javax.inject.Provider convertedEventSource, javax.inject.Provider bluetoothDataSource) {
        // These two shared factories fill the last two hub arguments; ReceiverFactory hands out a
        // new PlaybackAudioStateWrapper on each get().
        WorkerFactory screenStateFactory = WorkerFactory.WorkerFactoryHolder.INSTANCE;
        ReceiverFactory receiverFactory = ReceiverFactory.Holder.INSTANCE;

        // sensorEventFlowSource is stored as a PlaybackSensorProvider provider, and
        // activityRecognitionSource as an ActivityRecognitionSource2 provider. The field types,
        // not the parameter names, govern what get() reads.
        this.sensorEventFlowSourceProvider = sensorEventFlowSource;
        this.playbackLocationEmitterProvider = playbackLocationEmitter;
        this.activityRecognitionSource2Provider = activityRecognitionSource;
        this.playbackTriggerSourceProvider = playbackTriggerSource;
        this.locationUpdateSourceProvider = locationUpdateSource;
        this.integerChannelSourceProvider = integerChannelSource;
        this.convertedEventSourceProvider = convertedEventSource;
        this.bluetoothDataSourceProvider = bluetoothDataSource;
        this.playbackScreenStateSourceProvider = screenStateFactory;
        this.playbackAudioStateWrapperProvider = receiverFactory;
    }

    @Override
    public final Object get() {
        // Each provider is called once per get() in hub-argument order, so one that throws keeps
        // the later ones from running and no hub is produced.
        PlaybackSensorProvider sensorEventFlowSource = sensorEventFlowSourceProvider.get();
        PlaybackLocationEmitter playbackLocationEmitter = playbackLocationEmitterProvider.get();
        ActivityRecognitionSource2 activityRecognitionSource = activityRecognitionSource2Provider.get();
        PlaybackTriggerSource playbackTriggerSource = playbackTriggerSourceProvider.get();
        LocationUpdateSource locationUpdateSource = locationUpdateSourceProvider.get();
        IntegerChannelSource integerChannelSource = integerChannelSourceProvider.get();
        ConvertedEventSource convertedEventSource = convertedEventSourceProvider.get();
        BluetoothDataSource bluetoothDataSource = bluetoothDataSourceProvider.get();
        PlaybackScreenStateSource playbackScreenStateSource = playbackScreenStateSourceProvider.get();
        PlaybackAudioStateWrapper playbackAudioStateWrapper = playbackAudioStateWrapperProvider.get();
        // Arguments follow the local order above and must match the PlaybackSensorHub constructor
        // one for one; any reordering has to change both sides together.
        return new PlaybackSensorHub(
                sensorEventFlowSource,
                playbackLocationEmitter,
                activityRecognitionSource,
                playbackTriggerSource,
                locationUpdateSource,
                integerChannelSource,
                convertedEventSource,
                bluetoothDataSource,
                playbackScreenStateSource,
                playbackAudioStateWrapper
        );
    }

    /**
     * Each field is assigned once in the constructor and read only by get().
     */
    public final javax.inject.Provider<PlaybackSensorProvider> sensorEventFlowSourceProvider;
    public final javax.inject.Provider<PlaybackLocationEmitter> playbackLocationEmitterProvider;
    public final javax.inject.Provider<ActivityRecognitionSource2> activityRecognitionSource2Provider;
    public final javax.inject.Provider<PlaybackTriggerSource> playbackTriggerSourceProvider;
    public final javax.inject.Provider<LocationUpdateSource> locationUpdateSourceProvider;
    public final javax.inject.Provider<IntegerChannelSource> integerChannelSourceProvider;
    public final javax.inject.Provider<ConvertedEventSource> convertedEventSourceProvider;
    public final javax.inject.Provider<BluetoothDataSource> bluetoothDataSourceProvider;
    public final javax.inject.Provider<PlaybackScreenStateSource> playbackScreenStateSourceProvider;
    public final javax.inject.Provider<PlaybackAudioStateWrapper> playbackAudioStateWrapperProvider;

}
