package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class LocationCollector(internal val dataConverter: LocationDataFactory, private val locationProvider: KinematicsSource, internal val timeProvider: TimeSource) :
    BaseCollector<BaseData>() {

    override fun buildFlow(config: TupleConfigurationBase): kotlinx.coroutines.flow.Flow<BaseData> {
        // A non-location config throws ClassCastException. Kinematics are obtained once per
        // buildFlow call.
        val config = config as LocationConfiguration
        val kinematics = locationProvider.getKinematics(config)
        // Emission failures are logged as warnings under the collector's simple class name.
        return bt.i_2.g(
            bt.i_2.S(
                LocationDataFlow(kinematics, this),
                LocationStartCoroutine(this, null)
            )
        ) { collector, cause, _ ->
            val props = hashMapOf("collector" to collector::class.java.simpleName)
            Logger.logWarning(collector::class.java.simpleName, "Collector emission failure", props, cause)
        }
    }
}
