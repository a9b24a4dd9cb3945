/*
 * Dagger factory for SensorStateHub. The constructor and the hub call take the same parameter
 * order, and get() copies the fields into locals in that order. The field list does not follow it:
 * sensorProvider and scheduleProvider are declared elsewhere. Adding or moving a provider means
 * changing a field, the constructor, a local in get() and the hub call, all at matching positions,
 * with the constructor list as the guide rather than the field list.
 */
package app.sensor;

/**
 * Builds a SensorStateHub from 29 providers. Field names do not describe what each provider
 * yields, so go by the declared types. For example, configProvider yields SensorEventDataCollector
 * and clockProvider yields LocationCollector.
 */
public final class MainComponentFactory implements dagger.internal.Factory {
    /**
     * Constructor parameter 1, a SensorCollectorFactory, and hub argument 1.
     */
    public final javax.inject.Provider<SensorEventDataCollector> configProvider;
    /**
     * Constructor parameter 3, a ClockSyncProvider, and hub argument 3.
     */
    public final javax.inject.Provider<CarModeTrigger> locationProvider;
    /**
     * Position 4 in both lists, supplied as an AudioStateCollector_Factory.
     */
    public final javax.inject.Provider<AudioStateCollector> motionProvider;
    /**
     * Position 5 in both lists, supplied as a BluetoothCollectorFlow_Factory.
     */
    public final javax.inject.Provider<BluetoothCollectorFlow> powerProvider;
    /**
     * Declared fifth, but it is constructor parameter 8, a CollectionServiceProvider, and hub
     * argument 8.
     */
    public final javax.inject.Provider<GeofencePlanner> scheduleProvider;
    /**
     * Position 6 in both lists, supplied as a ProcessorFactory.
     */
    public final javax.inject.Provider<MagneticDataCollector> networkProvider;
    /**
     * Position 7 in both lists, supplied as a NoOpCollectorFactory.
     */
    public final javax.inject.Provider<NoOpCollector> storageProvider;
    /**
     * Position 9 in both lists, supplied as a GravityDataCollectorFactory.
     */
    public final javax.inject.Provider<GravityDataCollector> uploadProvider;
    /**
     * Position 10 in both lists, supplied as a SensorDataCollectorFactory.
     */
    public final javax.inject.Provider<SensorDataCollector> authProvider;
    /**
     * Position 11 in both lists, supplied as a LocationCollectorFactory.
     */
    public final javax.inject.Provider<LocationCollector> clockProvider;
    /**
     * Position 12 in both lists, supplied as a FusionProviderFactory; it is the last typed
     * constructor parameter.
     */
    public final javax.inject.Provider<TupleCollector> activityProvider;
    /**
     * Position 13 and the first raw Provider parameter; its element type is checked only where the
     * hub uses its value.
     */
    public final javax.inject.Provider<SensorCollector2> batteryProvider;
    /**
     * This field and those through loggerProvider keep the same relative order in the field list,
     * the constructor and the hub call, filling positions 14 through 23.
     */
    public final javax.inject.Provider<DataFlowProvider> bluetoothProvider;
    public final javax.inject.Provider<SensorEventCollector> pabloProvider;
    public final javax.inject.Provider<SensorTupleCollector> preferencesProvider;
    public final javax.inject.Provider<SensorEventCollector2> recorderProvider;
    public final javax.inject.Provider<ConfiguredFlowFactory> eventProvider;
    public final javax.inject.Provider<ScreenStateFlowFactory> filterProvider;
    public final javax.inject.Provider<BatteryTriggerSensor> trackingProvider;
    public final javax.inject.Provider<DriveStateProvider> tickProvider;
    public final javax.inject.Provider<StateChangeFlowFactory> purgeProvider;
    public final javax.inject.Provider<BaseDataCollector> loggerProvider;
    /**
     * Declared after loggerProvider, yet it is constructor parameter 2, a CombinedFactory, and hub
     * argument 2, which is why it is assigned and read second.
     */
    public final javax.inject.Provider<RecognitionRequestHandler> sensorProvider;
    /**
     * From here to timerProvider the declaration order again matches the constructor and hub
     * order, filling positions 24 through 29.
     */
    public final javax.inject.Provider<TelephoneTupleCollector2> alarmProvider;
    public final javax.inject.Provider<SensorDataCollector2> permissionProvider;
    public final javax.inject.Provider<UserActivityRecognizer> databaseProvider;
    public final javax.inject.Provider<TriggerRecognitionConfig> sessionProvider;
    public final javax.inject.Provider<WifiCollector> uploadQueueProvider;
    public final javax.inject.Provider<WifiScanCollector> timerProvider;

    /**
     * The first twelve parameters are typed factories. The rest are raw javax.inject.Provider values assigned to
     * typed fields through unchecked conversion. A provider of the wrong type is therefore not
     * caught here; it fails only where its value is used as the declared type.
     */
    public MainComponentFactory(SensorCollectorFactory configProvider, CombinedFactory sensorProvider, ClockSyncProvider locationProvider, AudioStateCollector_Factory motionProvider, BluetoothCollectorFlow_Factory powerProvider, ProcessorFactory networkProvider, NoOpCollectorFactory storageProvider, CollectionServiceProvider scheduleProvider, GravityDataCollectorFactory uploadProvider, SensorDataCollectorFactory authProvider, LocationCollectorFactory clockProvider, FusionProviderFactory activityProvider, javax.inject.Provider batteryProvider, javax.inject.Provider bluetoothProvider, javax.inject.Provider pabloProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider recorderProvider, javax.inject.Provider eventProvider, javax.inject.Provider filterProvider, javax.inject.Provider trackingProvider, javax.inject.Provider tickProvider, javax.inject.Provider purgeProvider, javax.inject.Provider loggerProvider, javax.inject.Provider alarmProvider, javax.inject.Provider permissionProvider, javax.inject.Provider databaseProvider, javax.inject.Provider sessionProvider, javax.inject.Provider uploadQueueProvider, javax.inject.Provider timerProvider) {
        // Each final field is set once, from the parameter of the same name; the assignments
        // follow parameter order, not declaration order.
        this.configProvider = configProvider;
        this.sensorProvider = sensorProvider;
        this.locationProvider = locationProvider;
        this.motionProvider = motionProvider;
        this.powerProvider = powerProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.scheduleProvider = scheduleProvider;
        this.uploadProvider = uploadProvider;
        this.authProvider = authProvider;
        this.clockProvider = clockProvider;
        this.activityProvider = activityProvider;
        this.batteryProvider = batteryProvider;
        this.bluetoothProvider = bluetoothProvider;
        this.pabloProvider = pabloProvider;
        this.preferencesProvider = preferencesProvider;
        this.recorderProvider = recorderProvider;
        this.eventProvider = eventProvider;
        this.filterProvider = filterProvider;
        this.trackingProvider = trackingProvider;
        this.tickProvider = tickProvider;
        this.purgeProvider = purgeProvider;
        this.loggerProvider = loggerProvider;
        this.alarmProvider = alarmProvider;
        this.permissionProvider = permissionProvider;
        this.databaseProvider = databaseProvider;
        this.sessionProvider = sessionProvider;
        this.uploadQueueProvider = uploadQueueProvider;
        this.timerProvider = timerProvider;
    }

    @Override
    public final Object get() {
        // Providers, not instances, are passed on, so nothing is resolved here; each get() still
        // builds a new SensorStateHub.
        javax.inject.Provider<SensorEventDataCollector> configProvider = this.configProvider;
        // Read second because RecognitionRequestHandler is the hub's second argument, not because
        // of where the field is declared.
        javax.inject.Provider<RecognitionRequestHandler> sensorProvider = this.sensorProvider;
        javax.inject.Provider<CarModeTrigger> locationProvider = this.locationProvider;
        javax.inject.Provider<AudioStateCollector> motionProvider = this.motionProvider;
        javax.inject.Provider<BluetoothCollectorFlow> powerProvider = this.powerProvider;
        javax.inject.Provider<MagneticDataCollector> networkProvider = this.networkProvider;
        javax.inject.Provider<NoOpCollector> storageProvider = this.storageProvider;
        javax.inject.Provider<GeofencePlanner> scheduleProvider = this.scheduleProvider;
        javax.inject.Provider<GravityDataCollector> uploadProvider = this.uploadProvider;
        javax.inject.Provider<SensorDataCollector> authProvider = this.authProvider;
        javax.inject.Provider<LocationCollector> clockProvider = this.clockProvider;
        javax.inject.Provider<TupleCollector> activityProvider = this.activityProvider;
        // Raw-provider values start here; a wrong element type would surface only inside
        // SensorStateHub.
        javax.inject.Provider<SensorCollector2> batteryProvider = this.batteryProvider;
        javax.inject.Provider<DataFlowProvider> bluetoothProvider = this.bluetoothProvider;
        javax.inject.Provider<SensorEventCollector> pabloProvider = this.pabloProvider;
        javax.inject.Provider<SensorTupleCollector> preferencesProvider = this.preferencesProvider;
        javax.inject.Provider<SensorEventCollector2> recorderProvider = this.recorderProvider;
        javax.inject.Provider<ConfiguredFlowFactory> eventProvider = this.eventProvider;
        javax.inject.Provider<ScreenStateFlowFactory> filterProvider = this.filterProvider;
        javax.inject.Provider<BatteryTriggerSensor> trackingProvider = this.trackingProvider;
        javax.inject.Provider<DriveStateProvider> tickProvider = this.tickProvider;
        javax.inject.Provider<StateChangeFlowFactory> purgeProvider = this.purgeProvider;
        javax.inject.Provider<BaseDataCollector> loggerProvider = this.loggerProvider;
        javax.inject.Provider<TelephoneTupleCollector2> alarmProvider = this.alarmProvider;
        javax.inject.Provider<SensorDataCollector2> permissionProvider = this.permissionProvider;
        javax.inject.Provider<UserActivityRecognizer> databaseProvider = this.databaseProvider;
        javax.inject.Provider<TriggerRecognitionConfig> sessionProvider = this.sessionProvider;
        javax.inject.Provider<WifiCollector> uploadQueueProvider = this.uploadQueueProvider;
        // timerProvider is the last local and the last hub argument; a new provider added after it
        // must be appended at the end of the constructor and of the hub call as well.
        javax.inject.Provider<WifiScanCollector> timerProvider = this.timerProvider;
        // Arguments are positional and all are providers, so a swapped pair may still compile.
        // This order must track the SensorStateHub constructor exactly, with sensorProvider
        // again second.
        return new SensorStateHub(configProvider, sensorProvider, locationProvider, motionProvider, powerProvider, networkProvider, storageProvider, scheduleProvider, uploadProvider, authProvider, clockProvider, activityProvider, batteryProvider, bluetoothProvider, pabloProvider, preferencesProvider, recorderProvider, eventProvider, filterProvider, trackingProvider, tickProvider, purgeProvider, loggerProvider, alarmProvider, permissionProvider, databaseProvider, sessionProvider, uploadQueueProvider, timerProvider);
    }
}
