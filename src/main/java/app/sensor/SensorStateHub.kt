/*
 * Gathers collectors from injected providers into three lazily built sets, posts tracking-state
 * changes through a state collector's data channel, and gives each collector its matching
 * configuration by type. The sets are built on first read, so no collector is requested from its
 * provider until a group or reportState touches it. applyConfig works on one collector at a time
 * and writes the chosen configuration into that collector's sourceState.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import javax.inject.Provider

/**
 * Each of the 29 providers feeds exactly one of firstGroup or secondGroup, and nine of them also
 * feed thirdGroup.
 */
class SensorStateHub(
    accelerometerCollector: Provider<SensorEventDataCollector>,
    activityRecognitionCollector: Provider<RecognitionRequestHandler>,
    androidAutoStatusCollector: Provider<CarModeTrigger>,
    audioStateCollector: Provider<AudioStateCollector>,
    bluetoothCollector: Provider<BluetoothCollectorFlow>,
    calibratedMagnetometerCollector: Provider<MagneticDataCollector>,
    clientEventCollector: Provider<NoOpCollector>,
    geofenceCollector: Provider<GeofencePlanner>,
    gravityCollector: Provider<GravityDataCollector>,
    gyroscopeCollector: Provider<SensorDataCollector>,
    locationCollector: Provider<LocationCollector>,
    locationTupleCollector: Provider<TupleCollector>,
    magnetometerCollector: Provider<SensorCollector2>,
    phoneCollector: Provider<DataFlowProvider>,
    pressureCollector: Provider<SensorEventCollector>,
    quaternionGameRotationCollector: Provider<SensorTupleCollector>,
    quaternionRotationCollector: Provider<SensorEventCollector2>,
    screenCollector: Provider<ConfiguredFlowFactory>,
    screenStateCollector: Provider<ScreenStateFlowFactory>,
    significantMotionCollector: Provider<BatteryTriggerSensor>,
    startStopTupleCollector: Provider<DriveStateProvider>,
    stateChangeCollector: Provider<StateChangeFlowFactory>,
    stateCollector: Provider<BaseDataCollector>,
    telephoneTupleCollector: Provider<TelephoneTupleCollector2>,
    userAccelerationCollector: Provider<SensorDataCollector2>,
    userActivityTransitionTupleCollector: Provider<UserActivityRecognizer>,
    userActivityTupleCollector: Provider<TriggerRecognitionConfig>,
    wifiInfoTupleCollector: Provider<WifiCollector>,
    wifiScanListTupleCollector: Provider<WifiScanCollector>
) {
    // Built from 19 providers on first read, under lazy's default synchronized mode, so concurrent
    // first readers share one set. setOf keeps insertion order and drops elements equal to an
    // earlier one, so the set can hold fewer than 19 entries if providers return equal objects.
    val firstGroup by lazy {
        setOf(
            accelerometerCollector.get(),
            activityRecognitionCollector.get(),
            androidAutoStatusCollector.get(),
            bluetoothCollector.get(),
            calibratedMagnetometerCollector.get(),
            clientEventCollector.get(),
            geofenceCollector.get(),
            gravityCollector.get(),
            gyroscopeCollector.get(),
            locationCollector.get(),
            magnetometerCollector.get(),
            phoneCollector.get(),
            pressureCollector.get(),
            quaternionGameRotationCollector.get(),
            quaternionRotationCollector.get(),
            screenCollector.get(),
            significantMotionCollector.get(),
            stateCollector.get(),
            userAccelerationCollector.get(),
        )
    }

    // The remaining ten providers, built on first read and separately from firstGroup.
    val secondGroup by lazy {
        setOf(
            audioStateCollector.get(),
            locationTupleCollector.get(),
            screenStateCollector.get(),
            startStopTupleCollector.get(),
            stateChangeCollector.get(),
            telephoneTupleCollector.get(),
            userActivityTransitionTupleCollector.get(),
            userActivityTupleCollector.get(),
            wifiInfoTupleCollector.get(),
            wifiScanListTupleCollector.get(),
        )
    }

    // Overlaps the other groups: eight providers from firstGroup plus locationTupleCollector from
    // secondGroup. Each lazy block calls get() on its own, so whether these are the same instances
    // as in the other groups depends on how the providers are scoped.
    val thirdGroup by lazy {
        setOf(
            quaternionGameRotationCollector.get(),
            quaternionRotationCollector.get(),
            userAccelerationCollector.get(),
            locationTupleCollector.get(),
            accelerometerCollector.get(),
            calibratedMagnetometerCollector.get(),
            gravityCollector.get(),
            gyroscopeCollector.get(),
            pressureCollector.get(),
        )
    }

    // Reading firstGroup here builds all its collectors if no earlier access did. filterIsInstance
    // walks the set in insertion order, so the state collector is chosen unless a collector listed
    // before it is also a BaseDataCollector. The battery level and clock come from that same
    // collector. The new state is sent as its name string, and the caller stays suspended for as
    // long as send does.
    suspend fun reportState(state: StateTransition) {
        val first = firstGroup.filterIsInstance<BaseDataCollector>().first()
        // Only battery level, state and time carry data. Accuracy, position, radius and id are always
        // zero for a state report.
        first.dataChannel.send(
            StateData(
                batteryLevel = first.batteryInfo.level,
                lastKnownAccuracy = 0f,
                lastKnownLatitude = 0.0,
                lastKnownLongitude = 0.0,
                lastKnownRadius = 0.0f,
                stateChangeReason = state.transitionReason,
                trackingState = state.newState.name,
                timestamp = first.timeProvider.nowMillis(),
                id = 0L
            )
        )
    }

    // applyConfig needs no hub instance and reads no group, so it can configure a collector
    // whether or not the groups are built. A collector of an unlisted type fails with
    // IllegalStateException rather than being left unconfigured. When configurations holds several
    // objects of the matched type, the first in the set's iteration order wins, and entries of
    // other types are ignored. The cast to BaseCollector<TupleConfigurationBase> is unchecked
    // because of type erasure, so pairing each collector with the right configuration class rests
    // entirely on the when table.
    companion object {
        // Picks the first configuration matching the collector's type (null entries skipped) and applies it.
        fun applyConfig(collector: BaseCollector<*>, configurations: Set<Any?>) {
            // Branches are tried top to bottom, so a collector matching several types takes the
            // earliest one. A subtype listed below its supertype never reaches its own branch.
            val configuration: TupleConfigurationBase? = when (collector) {
                is SensorEventDataCollector -> configurations.filterIsInstance<AccelerometerConfiguration>().firstOrNull()
                is RecognitionRequestHandler -> configurations.filterIsInstance<ActivityRecognitionConfig>().firstOrNull()
                is CarModeTrigger -> configurations.filterIsInstance<IdleRotationConfiguration>().firstOrNull()
                is BluetoothCollectorFlow -> configurations.filterIsInstance<BluetoothConfiguration>().firstOrNull()
                is MagneticDataCollector -> configurations.filterIsInstance<CalibratedMagnetometerConfiguration>().firstOrNull()
                is NoOpCollector -> configurations.filterIsInstance<DefaultProvider>().firstOrNull()
                is GeofencePlanner -> configurations.filterIsInstance<GeofenceRequestConfig>().firstOrNull()
                is GravityDataCollector -> configurations.filterIsInstance<GravityConfiguration>().firstOrNull()
                is SensorDataCollector -> configurations.filterIsInstance<GyroscopeConfiguration>().firstOrNull()
                is LocationCollector -> configurations.filterIsInstance<LocationConfiguration>().firstOrNull()
                is SensorCollector2 -> configurations.filterIsInstance<MagnetometerConfiguration>().firstOrNull()
                is DataFlowProvider -> configurations.filterIsInstance<PhoneConfiguration>().firstOrNull()
                is SensorEventCollector -> configurations.filterIsInstance<PressureConfiguration>().firstOrNull()
                is SensorTupleCollector -> configurations.filterIsInstance<QuaternionGameRotationConfiguration>().firstOrNull()
                is SensorEventCollector2 -> configurations.filterIsInstance<QuaternionRotationConfiguration>().firstOrNull()
                is ConfiguredFlowFactory -> configurations.filterIsInstance<ScreenConfiguration>().firstOrNull()
                is BatteryTriggerSensor -> configurations.filterIsInstance<DefaultDelayConfig>().firstOrNull()
                is BaseDataCollector -> configurations.filterIsInstance<ZeroIntervalConfiguration>().firstOrNull()
                is SensorDataCollector2 -> configurations.filterIsInstance<UserAccelerationConfiguration>().firstOrNull()
                is TelephoneTupleCollector2 -> configurations.filterIsInstance<TelephoneConfiguration>().firstOrNull()
                is ScreenStateFlowFactory -> configurations.filterIsInstance<UiTupleConfiguration>().firstOrNull()
                is AudioStateCollector -> configurations.filterIsInstance<AudioStateConfiguration>().firstOrNull()
                is StateChangeFlowFactory -> configurations.filterIsInstance<DefaultSensorConfig>().firstOrNull()
                is DriveStateProvider -> configurations.filterIsInstance<StartStopTupleConfiguration>().firstOrNull()
                is TupleCollector -> configurations.filterIsInstance<LocationTupleConfiguration>().firstOrNull()
                is TriggerRecognitionConfig -> configurations.filterIsInstance<UserActivityTupleConfiguration>().firstOrNull()
                is UserActivityRecognizer -> configurations.filterIsInstance<UserActivityTransitionTupleConfiguration>().firstOrNull()
                is WifiCollector -> configurations.filterIsInstance<WifiInfoTupleConfiguration>().firstOrNull()
                is WifiScanCollector -> configurations.filterIsInstance<WifiScanListTupleConfiguration>().firstOrNull()
                else -> throw IllegalStateException("Unknown collector: ${collector::class.java}")
            }
            // A null result, from no match, is written too, replacing any previous value.
            @Suppress("UNCHECKED_CAST")
            (collector as BaseCollector<TupleConfigurationBase>).sourceState.value = configuration
        }
    }
}
