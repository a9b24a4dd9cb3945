package app.sensor

/**
 * Wraps each source of delegate in an object built by its factory. Every getter returns that
 * wrapper, never the delegate's own object.
 */
class SpyingSensorHub(
    delegate: SensorComponents,
    sink: PayloadListener,
    sensorManagerSpyFactory: CollectorFactory,
    locationManagerSpyFactory: PlaybackFactory,
    activityRecognitionSpyFactory: SessionCreator,
    triggerSensorSpyFactory: StepFactory,
    geofenceClientSpyFactory: SessionFactory3,
    phoneSpyFactory: SessionFactory6,
    displaySpyFactory: SessionBuilder,
    bluetoothSpyFactory: ServiceFactory4,
    screenStateSpyFactory: ReferenceBinding,
    audioStateSpyFactory: AudioSpyFactory
) : SensorComponents {
    /**
     * Each delegate getter is called once, here. Later calls return the same wrapper instances for
     * the life of this hub.
     */
    private val sensorManagerSpy: SensorEventRecorder = sensorManagerSpyFactory.createCollector(delegate.getSensorManager(), sink)
    private val locationManagerSpy: RecordingLocationManager = locationManagerSpyFactory.create(delegate.getLocationManager(), sink)
    private val activityRecognitionSpy: ActivityRecognitionSpy = activityRecognitionSpyFactory.create(delegate.getActivityRecognition(), sink)
    private val triggerSensorSpy: TriggerSensorRecorder = triggerSensorSpyFactory.create(delegate.getTriggerSensor(), sink)
    private val geofenceClientSpy: GeofenceEventForwarder = geofenceClientSpyFactory.create(delegate.getGeofenceClient(), sink)
    private val phoneSpy: PhoneStateSourceImpl = phoneSpyFactory.createSession(delegate.getPhone(), sink)
    private val displaySpy: DisplaySpy = displaySpyFactory.build(delegate.getDisplay(), sink)
    private val bluetoothSpy: BluetoothDeviceRecorder = bluetoothSpyFactory.create(delegate.getBluetooth(), sink)
    /**
     * Screen state and audio state wrappers are built without sink, unlike the eight above.
     */
    private val screenStateSpy: DelegatingSensorSource = screenStateSpyFactory.create(delegate.getScreenState())
    private val audioStateSpy: DelegatingRecordSource = audioStateSpyFactory.create(delegate.getAudioState())

    override fun getScreenState(): ItemFlowSource {
        return screenStateSpy
    }
    override fun getTriggerSensor(): FlowSource2 {
        return triggerSensorSpy
    }
    override fun getBluetooth(): ChangeObserver {
        return bluetoothSpy
    }
    override fun getAudioState(): AudioStateSource {
        return audioStateSpy
    }

    override fun getSensorManager(): SensorProvider {
        return sensorManagerSpy
    }

    override fun getGeofenceClient(): LocationRequester {
        return geofenceClientSpy
    }

    override fun getActivityRecognition(): UserActivityRepository {
        return activityRecognitionSpy
    }

    override fun getDisplay(): ReadingsFlowProvider {
        return displaySpy
    }
    
    override fun getPhone(): IntegerFlowSource {
        return phoneSpy
    }

    override fun getLocationManager(): KinematicsSource {
        return locationManagerSpy
    }

}
