/*
 * Turns a location configuration into a stream of location data: the kinematics source is queried
 * for that config, LocationDataFlow wraps the result, the start coroutine runs before the first
 * item, and upstream errors are logged.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class LocationCollector(internal val dataConverter: LocationDataFactory, private val locationProvider: KinematicsSource, internal val timeProvider: TimeSource) :
    BaseCollector<TupleConfigurationBase>() {

    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        // A non-location config throws ClassCastException. Kinematics are obtained once per
        // buildDataFlow call.
        val config = config as LocationConfiguration
        val kinematics = locationProvider.getKinematics(config)
        val startCoroutine = LocationStartCoroutine(this)
        return LocationDataFlow(kinematics, this)
            .onStart { startCoroutine.run(this) }
            .catch { cause ->
                val collector = this@LocationCollector
                // Errors from the data flow and the start step are logged as a warning and not
                // rethrown, so collectors see the flow complete normally.
                val props = hashMapOf("collector" to collector::class.java.simpleName)
                Logger.logWarning(collector::class.java.simpleName, "Collector emission failure", props, cause)
            }
    }
}
