package app.sensor;

/**
 * Builds a CollectorManager from 29 providers. Field names do not describe what each provider
 * yields, so go by the declared types. For example, configProvider yields SensorEventDataCollector
 * and clockProvider yields LocationCollector.
 */
public final class MainComponentFactory implements dq.d_2 {
    public final cs.a_2<SensorEventDataCollector> configProvider;
    public final cs.a_2<CarModeTrigger> locationProvider;
    public final cs.a_2<AudioStateCollector> motionProvider;
    public final cs.a_2<BluetoothCollectorFlow> powerProvider;
    public final cs.a_2<GeofencePlanner> scheduleProvider;
    public final cs.a_2<MagneticDataCollector> networkProvider;
    public final cs.a_2<NoOpCollector> storageProvider;
    public final cs.a_2<GravityDataCollector> uploadProvider;
    public final cs.a_2<SensorDataCollector> authProvider;
    public final cs.a_2<LocationCollector> clockProvider;
    public final cs.a_2<TupleCollector> activityProvider;
    public final cs.a_2<SensorCollector2> batteryProvider;
    public final cs.a_2<DataFlowProvider> bluetoothProvider;
    public final cs.a_2<SensorEventCollector> pabloProvider;
    public final cs.a_2<SensorTupleCollector> preferencesProvider;
    public final cs.a_2<SensorEventCollector2> recorderProvider;
    public final cs.a_2<ConfiguredFlowFactory> eventProvider;
    public final cs.a_2<ScreenStateCollector> filterProvider;
    public final cs.a_2<BatteryTriggerSensor> trackingProvider;
    public final cs.a_2<DriveStateProvider> tickProvider;
    public final cs.a_2<StateChangeFlowFactory> purgeProvider;
    public final cs.a_2<BaseDataCollector> loggerProvider;
    public final cs.a_2<RecognitionRequestHandler> sensorProvider;
    public final cs.a_2<TelephoneTupleCollector2> alarmProvider;
    public final cs.a_2<SensorDataCollector2> permissionProvider;
    public final cs.a_2<UserActivityRecognizer> databaseProvider;
    public final cs.a_2<TriggerRecognitionConfig> sessionProvider;
    public final cs.a_2<WifiCollector> uploadQueueProvider;
    public final cs.a_2<WifiScanCollector> timerProvider;

    /**
     * The first twelve parameters are typed factories. The rest are raw cs.a_2 values assigned to
     * typed fields through unchecked conversion. A provider of the wrong type is therefore not
     * caught here; it fails only where its value is used as the declared type.
     */
    public MainComponentFactory(SensorEventDataCollectorFactory configProvider, RecognitionRequestHandlerFactory sensorProvider, CarModeTriggerFactory locationProvider, AudioStateCollectorFactory motionProvider, BluetoothCollectorFlowFactory powerProvider, MagneticDataCollectorFactory networkProvider, NoOpCollectorFactory storageProvider, GeofencePlannerFactory scheduleProvider, GravityDataCollectorFactory uploadProvider, SensorDataCollectorFactory authProvider, LocationCollectorFactory clockProvider, TupleCollectorFactory activityProvider, cs.a_2 batteryProvider, cs.a_2 bluetoothProvider, cs.a_2 pabloProvider, cs.a_2 preferencesProvider, cs.a_2 recorderProvider, cs.a_2 eventProvider, cs.a_2 filterProvider, cs.a_2 trackingProvider, cs.a_2 tickProvider, cs.a_2 purgeProvider, cs.a_2 loggerProvider, cs.a_2 alarmProvider, cs.a_2 permissionProvider, cs.a_2 databaseProvider, cs.a_2 sessionProvider, cs.a_2 uploadQueueProvider, cs.a_2 timerProvider) {
        this.configProvider = configProvider;
        // sensorProvider is the second parameter but is declared near the end of the fields.
        // Callers must follow the parameter list, not the field order.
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
        // builds a new CollectorManager.
        cs.a_2<SensorEventDataCollector> configProvider = this.configProvider;
        cs.a_2<RecognitionRequestHandler> sensorProvider = this.sensorProvider;
        cs.a_2<CarModeTrigger> locationProvider = this.locationProvider;
        cs.a_2<AudioStateCollector> motionProvider = this.motionProvider;
        cs.a_2<BluetoothCollectorFlow> powerProvider = this.powerProvider;
        cs.a_2<MagneticDataCollector> networkProvider = this.networkProvider;
        cs.a_2<NoOpCollector> storageProvider = this.storageProvider;
        cs.a_2<GeofencePlanner> scheduleProvider = this.scheduleProvider;
        cs.a_2<GravityDataCollector> uploadProvider = this.uploadProvider;
        cs.a_2<SensorDataCollector> authProvider = this.authProvider;
        cs.a_2<LocationCollector> clockProvider = this.clockProvider;
        cs.a_2<TupleCollector> activityProvider = this.activityProvider;
        cs.a_2<SensorCollector2> batteryProvider = this.batteryProvider;
        cs.a_2<DataFlowProvider> bluetoothProvider = this.bluetoothProvider;
        cs.a_2<SensorEventCollector> pabloProvider = this.pabloProvider;
        cs.a_2<SensorTupleCollector> preferencesProvider = this.preferencesProvider;
        cs.a_2<SensorEventCollector2> recorderProvider = this.recorderProvider;
        cs.a_2<ConfiguredFlowFactory> eventProvider = this.eventProvider;
        cs.a_2<ScreenStateCollector> filterProvider = this.filterProvider;
        cs.a_2<BatteryTriggerSensor> trackingProvider = this.trackingProvider;
        cs.a_2<DriveStateProvider> tickProvider = this.tickProvider;
        cs.a_2<StateChangeFlowFactory> purgeProvider = this.purgeProvider;
        cs.a_2<BaseDataCollector> loggerProvider = this.loggerProvider;
        cs.a_2<TelephoneTupleCollector2> alarmProvider = this.alarmProvider;
        cs.a_2<SensorDataCollector2> permissionProvider = this.permissionProvider;
        cs.a_2<UserActivityRecognizer> databaseProvider = this.databaseProvider;
        cs.a_2<TriggerRecognitionConfig> sessionProvider = this.sessionProvider;
        cs.a_2<WifiCollector> uploadQueueProvider = this.uploadQueueProvider;
        cs.a_2<WifiScanCollector> timerProvider = this.timerProvider;
        // Arguments are positional and all are providers, so a swapped pair may still compile.
        // This order must track the CollectorManager constructor exactly, with sensorProvider
        // again second.
        return new CollectorManager(configProvider, sensorProvider, locationProvider, motionProvider, powerProvider, networkProvider, storageProvider, scheduleProvider, uploadProvider, authProvider, clockProvider, activityProvider, batteryProvider, bluetoothProvider, pabloProvider, preferencesProvider, recorderProvider, eventProvider, filterProvider, trackingProvider, tickProvider, purgeProvider, loggerProvider, alarmProvider, permissionProvider, databaseProvider, sessionProvider, uploadQueueProvider, timerProvider);
    }
}
