/*
 * Forwards log calls from the sensor-flow logging interface to the app Logger at the matching
 * level.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger

class SensorFlowLogAdapter : SensorFlowLogger {

    override fun logSensorFlow(
        level: SensorFlowLogLevel,
        tag: String,
        message: String
    ) {
        // A blank tag falls back to a fixed default, and levels outside the four handled are
        // dropped silently.
        val actualTag = tag.ifBlank { "LogItSensorFlowLogger" }
        when (level) {
            SensorFlowLogLevel.DEBUG -> Logger.logDebug(actualTag, message)
            SensorFlowLogLevel.INFO -> Logger.logInfo(actualTag, message)
            SensorFlowLogLevel.WARNING -> Logger.logWarning(actualTag, message)
            SensorFlowLogLevel.ERROR -> Logger.logError(actualTag, message)
            else -> {}
        }
    }
}
