package app.sensor

/**
 * Exposes each injected source through SensorComponents, returning the same instances passed in.
 */
class SensorDependencies(
    private val locationManager: LocationDataManager,
    private val sensorProvider: SensorProvider,
    private val activityRecognition: AbstractActivityRecognition,
    private val triggerSensor: AbstractTriggerSensor,
    private val geofenceClientWrapper: AbstractGeofenceClientWrapper,
    private val phoneWrapper: AbstractPhoneWrapper,
    private val displayWrapper: AbstractDisplayWrapper,
    private val bluetoothWrapper: ChangeObserver,
    private val screenStateWrapper: AbstractScreenStateWrapper,
    private val audioStateWrapper: AbstractAudioStateWrapper
) : SensorComponents {

    override val sensors: SensorProvider
        get() = sensorProvider
    override val activityRecognizer: AbstractActivityRecognition
        get() = activityRecognition
    override val triggers: AbstractTriggerSensor
        get() = triggerSensor
    override val geofenceClient: AbstractGeofenceClientWrapper
        get() = geofenceClientWrapper
    override val phone: AbstractPhoneWrapper
        get() = phoneWrapper
    override val display: AbstractDisplayWrapper
        get() = displayWrapper
    override val bluetooth: ChangeObserver
        get() = bluetoothWrapper
    override val screenState: AbstractScreenStateWrapper
        get() = screenStateWrapper
    /**
     * locationManager is the first constructor argument but is exposed last as locationSource, so
     * check argument order when constructing.
     */
    override val locationSource: LocationDataManager
        get() = locationManager
    override val audioState: AbstractAudioStateWrapper
        get() = audioStateWrapper

}
