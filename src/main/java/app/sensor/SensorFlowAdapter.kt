/*
 * Forwards user acceleration, orientation quaternions, locations, remote config and initialisation
 * to a SensorFlow instance. Each sample timestamp is divided by 1000 before sending, and absent
 * location accuracies are filled with a sentinel. The implementation passed in is held only
 * through the SensorFlow interface.
 */
package app.sensor

import android.content.Context
import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.talvario.sdk.sensorflowinterface.SensorFlow
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple

class SensorFlowAdapter(sensorFlow: SensorFlowImpl) : SensorDataSink {

    val sensorFlow: SensorFlow = sensorFlow

    override fun onUserAcceleration(userAccelerationData: UserAccelerationData) {
        // Division is by 1000.0, so the result is a double: 1500 becomes 1.5 with no integer
        // truncation.
        sensorFlow.addUserAcceleration(
            userAccelerationData.timestamp / 1000.0,
            userAccelerationData.xAccel,
            userAccelerationData.yAccel,
            userAccelerationData.zAccel
        )
    }

    override fun onQuaternion(quaternionData: QuaternionData) {
        sensorFlow.addQuaternion(
            quaternionData.timestamp / 1000.0,
            quaternionData.w,
            quaternionData.x,
            quaternionData.y,
            quaternionData.z
        )
    }

    override fun onLocation(locationData: LocationTuple) {
        // The three optional accuracies are sent as -1.0 when null; horizontal accuracy is passed
        // unchanged.
        sensorFlow.addLocation(
            locationData.timestamp / 1000.0,
            locationData.lat,
            locationData.lon,
            locationData.altitude,
            locationData.speed,
            locationData.heading,
            locationData.horizontalAccuracy,
            locationData.verticalAccuracy ?: -1.0,
            locationData.speedAccuracy ?: -1.0,
            locationData.headingAccuracy ?: -1.0,
            !locationData.isGPS
        )
    }

    override fun setRemoteConfig(config: Map<String, Any>) {
        // Logs the whole config map at verbose level before handing it over, so every key and
        // value appears in the log.
        Logger.logVerbose(this::class.java.simpleName, "Setting remote config: $config", emptyMap(),null)
        sensorFlow.setRemoteConfig(config)
    }

    /**
     * Expression body: returns whatever SensorFlow.init returns and adds nothing of its own.
     */
    override fun init(context: Context, logLevel: SensorFlowLogLevel, logger: SensorFlowLogger, delegate: SensorFlowDelegate) =
        sensorFlow.init(context, logLevel, logger, delegate)
}
