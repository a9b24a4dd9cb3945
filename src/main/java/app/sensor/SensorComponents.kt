package app.sensor

/**
 * The set of sensor sources the engine reads from: the device's own wrappers, their recording
 * spies, or the playback sources. Each property is the one source of its kind.
 */
interface SensorComponents {
    val kinematicsSource: KinematicsSource
    val sensorProvider: SensorProvider
    val userActivityRepository: UserActivityRepository
    val flowSource: FlowSource2
    val locationRequester: LocationRequester
    val integerFlowSource: IntegerFlowSource
    val readingsFlowProvider: ReadingsFlowProvider
    val changeObserver: ChangeObserver
    val itemFlowSource: ItemFlowSource
    val audioStateSource: AudioStateSource
}
