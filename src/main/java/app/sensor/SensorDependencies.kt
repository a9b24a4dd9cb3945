/*
 * Bundles ten sensor sources into one SensorComponents. Each getter returns its constructor
 * argument unchanged, so all callers share the same instances and nothing is created lazily.
 */
package app.sensor

class SensorDependencies(
    private val locationManager: KinematicsSource,
    private val sensorManager: SensorProvider,
    private val activityRecognition: UserActivityRepository,
    private val triggerSensor: FlowSource2,
    private val geofenceClientWrapper: LocationRequester,
    private val phoneWrapper: IntegerFlowSource,
    private val displayWrapper: ReadingsFlowProvider,
    private val bluetoothWrapper: ChangeObserver,
    private val screenStateWrapper: ItemFlowSource,
    private val audioStateWrapper: AudioStateSource
) : SensorComponents {

    override val sensorProvider: SensorProvider
        get() = sensorManager
    override val userActivityRepository: UserActivityRepository
        get() = activityRecognition
    override val flowSource: FlowSource2
        get() = triggerSensor
    /**
     * Backed by geofenceClientWrapper, not by locationManager, which is exposed as
     * kinematicsSource.
     */
    override val locationRequester: LocationRequester
        get() = geofenceClientWrapper
    /**
     * The phone wrapper argument backs this integer flow, and the display wrapper backs
     * readingsFlowProvider below.
     */
    override val integerFlowSource: IntegerFlowSource
        get() = phoneWrapper
    override val readingsFlowProvider: ReadingsFlowProvider
        get() = displayWrapper
    override val changeObserver: ChangeObserver
        get() = bluetoothWrapper
    /**
     * Backed by screenStateWrapper, which is separate from displayWrapper above.
     */
    override val itemFlowSource: ItemFlowSource
        get() = screenStateWrapper
    /**
     * locationManager is the first constructor argument but is exposed last as kinematicsSource,
     * so check argument order when constructing.
     */
    override val kinematicsSource: KinematicsSource
        get() = locationManager
    override val audioStateSource: AudioStateSource
        get() = audioStateWrapper

}
