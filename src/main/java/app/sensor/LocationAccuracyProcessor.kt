/*
 * Sets the speed of doubtful location fixes to a configured value and passes all other data
 * through as it is.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlinx.coroutines.CoroutineScope

class LocationAccuracyProcessor(
    coroutineScope: CoroutineScope
) : AbstractFlowProcessor<NormalizationConfiguration>(coroutineScope) {

    override suspend fun process(
        config: NormalizationConfiguration,
        data: BaseData
    ): BaseData? {
        if (data is LocationData) {
            // All three must hold. For example, speed 0.0, altitude 0.0 and accuracy 50 against a
            // limit of 50 gets invalidSpeedMps, while accuracy 49 keeps speed 0.0.
            if (data.speed <= 0.0 && data.isInvalidLocation() &&
                data.horizontalAccuracy >= config.horizontalAccuracyMeters
            ) {
                data.speed = config.invalidSpeedMps
            }
        }
        return data
    }

    private fun LocationData.isInvalidLocation(): Boolean {
        return altitude == 0.0
    }
}
