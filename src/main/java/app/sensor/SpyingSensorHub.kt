/*
 * Builds a SensorComponents in which each source wraps the matching source of delegate, using the
 * factory passed for it. Eight wrappers also receive sink; the screen-state and audio-state
 * wrappers are built from the delegate source alone. Every wrapper is created once in the
 * constructor, so each getter returns the same instance on every read.
 */
package app.sensor

class SpyingSensorHub(
    delegate: SensorComponents,
    sink: PayloadListener,
    sensorManagerSpyFactory: CollectorFactory,
    locationManagerSpyFactory: PlaybackFactory,
    activityRecognitionSpyFactory: SessionCreator,
    triggerSensorSpyFactory: StepFactory,
    geofenceClientSpyFactory: GeofenceClientSpyFactory,
    phoneSpyFactory: PhoneSpyFactory,
    displaySpyFactory: SessionBuilder,
    bluetoothSpyFactory: BluetoothSpyFactory,
    screenStateSpyFactory: ScreenStateSpyFactory,
    audioStateSpyFactory: AudioSpyFactory
) : SensorComponents {
    /**
     * The delegate's properties are read once, here. If delegate later returns different objects,
     * these wrappers keep the ones read at construction.
     */
    private val sensorManagerSpy: SensorEventRecorder = sensorManagerSpyFactory.createCollector(delegate.sensorProvider, sink)
    private val locationManagerSpy: RecordingLocationManager = locationManagerSpyFactory.create(delegate.kinematicsSource, sink)
    private val activityRecognitionSpy: ActivityRecognitionSpy = activityRecognitionSpyFactory.create(delegate.userActivityRepository, sink)
    private val triggerSensorSpy: TriggerSensorSpy = triggerSensorSpyFactory.create(delegate.flowSource, sink)
    private val geofenceClientSpy: GeofenceClientSpy = geofenceClientSpyFactory.create(delegate.locationRequester, sink)
    private val phoneSpy: PhoneStateSourceImpl = phoneSpyFactory.createSession(delegate.integerFlowSource, sink)
    private val displaySpy: DisplaySpy = displaySpyFactory.build(delegate.readingsFlowProvider, sink)
    private val bluetoothSpy: BluetoothSpy = bluetoothSpyFactory.create(delegate.changeObserver, sink)
    /**
     * Unlike the wrappers above, this one and audioStateSpy get no sink.
     */
    private val screenStateSpy: DelegatingSensorSource = screenStateSpyFactory.createSession(delegate.itemFlowSource)
    private val audioStateSpy: DelegatingRecordSource = audioStateSpyFactory.create(delegate.audioStateSource)

    /**
     * Each getter exposes the wrapper built from the delegate property of the same name, e.g.
     * flowSource returns triggerSensorSpy, which wraps delegate.flowSource.
     */
    override val itemFlowSource: ItemFlowSource
        get() = screenStateSpy
    override val flowSource: FlowSource2
        get() = triggerSensorSpy
    override val changeObserver: ChangeObserver
        get() = bluetoothSpy
    override val audioStateSource: AudioStateSource
        get() = audioStateSpy
    override val sensorProvider: SensorProvider
        get() = sensorManagerSpy
    override val locationRequester: LocationRequester
        get() = geofenceClientSpy
    override val userActivityRepository: UserActivityRepository
        get() = activityRecognitionSpy
    override val readingsFlowProvider: ReadingsFlowProvider
        get() = displaySpy
    override val integerFlowSource: IntegerFlowSource
        get() = phoneSpy
    override val kinematicsSource: KinematicsSource
        get() = locationManagerSpy

}
