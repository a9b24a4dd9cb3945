package app.sensor;

public final class RepositoryFactory implements dq.d_2 {
    /**
     * Only eight providers are injected. Screen state and audio state are fixed to the Holder
     * singletons below and cannot be swapped through this constructor. The parameters are raw, so
     * a mistyped provider surfaces as a ClassCastException in get(), not at compile time.
     */
    public RepositoryFactory(cs.a_2 sensorEventFlowSource, cs.a_2 playbackLocationEmitter,
            cs.a_2 activityRecognitionSource, cs.a_2 playbackTriggerSource,
            cs.a_2 locationUpdateSource, cs.a_2 integerChannelSource,
            cs.a_2 convertedEventSource, cs.a_2 bluetoothDataSource) {
        // ReceiverFactory.get() builds a fresh PlaybackAudioStateWrapper per call, so every hub
        // gets its own wrapper even though the factory is shared.
        PlaybackScreenStateFactory screenStateFactory = PlaybackScreenStateFactory.Holder.INSTANCE;
        ReceiverFactory receiverFactory = ReceiverFactory.Holder.INSTANCE;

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
        // All ten dependencies are resolved in the same order they are passed to
        // PlaybackSensorHub. An exception from any provider aborts the call with no hub built.
        SensorEventFlowSource sensorEventFlowSource = sensorEventFlowSourceProvider.get();
        PlaybackLocationEmitter playbackLocationEmitter = playbackLocationEmitterProvider.get();
        ActivityRecognitionSource2 activityRecognitionSource = activityRecognitionSource2Provider.get();
        PlaybackTriggerSource playbackTriggerSource = playbackTriggerSourceProvider.get();
        LocationUpdateSource locationUpdateSource = locationUpdateSourceProvider.get();
        IntegerChannelSource integerChannelSource = integerChannelSourceProvider.get();
        ConvertedEventSource convertedEventSource = convertedEventSourceProvider.get();
        BluetoothDataSource bluetoothDataSource = bluetoothDataSourceProvider.get();
        PlaybackScreenStateSource playbackScreenStateSource = playbackScreenStateSourceProvider.get();
        PlaybackAudioStateWrapper playbackAudioStateWrapper = playbackAudioStateWrapperProvider.get();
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

    public final cs.a_2<SensorEventFlowSource> sensorEventFlowSourceProvider;
    public final cs.a_2<PlaybackLocationEmitter> playbackLocationEmitterProvider;
    public final cs.a_2<ActivityRecognitionSource2> activityRecognitionSource2Provider;
    public final cs.a_2<PlaybackTriggerSource> playbackTriggerSourceProvider;
    public final cs.a_2<LocationUpdateSource> locationUpdateSourceProvider;
    public final cs.a_2<IntegerChannelSource> integerChannelSourceProvider;
    public final cs.a_2<ConvertedEventSource> convertedEventSourceProvider;
    public final cs.a_2<BluetoothDataSource> bluetoothDataSourceProvider;
    public final cs.a_2<PlaybackScreenStateSource> playbackScreenStateSourceProvider;
    public final cs.a_2<PlaybackAudioStateWrapper> playbackAudioStateWrapperProvider;

}
