/*
 * Maps raw SensorEvent readings into the sensor engine's typed records, copying the event
 * timestamp and picking value slots by fixed index. Accelerometer, gravity and user-acceleration
 * axes have their signs flipped, while gyroscope, magnetometer and pressure values pass through
 * unchanged. A values array that is too short throws ArrayIndexOutOfBoundsException.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData

class SensorDataConverter {

    /**
     * Each axis is negated: for example, values [1.0, -9.8, 0.5] become x -1.0, y 9.8, z -0.5.
     * Gravity and user acceleration do the same.
     */
    fun toAccelerometerData(event: SensorEvent): AccelerometerData {
        return AccelerometerData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2]
        )
    }

    /**
     * Needs at least four values. Index 3 is passed first, ahead of 0, 1 and 2, and the record is
     * tagged with the collector class that produced it.
     */
    fun toQuaternionData(event: SensorEvent, collectorOrigin: kotlin.reflect.KClass<out BaseCollector<*>>): QuaternionData {
        return QuaternionData(
            event.timestamp,
            event.values[3],
            event.values[0],
            event.values[1],
            event.values[2]
        ).apply {
            this.collectorOrigin = collectorOrigin
        }
    }

    /**
     * Unlike the other records, accuracy comes first and the timestamp last in this constructor
     * call.
     */
    fun toCalibratedMagnetometerData(event: SensorEvent): CalibratedMagnetometerData {
        return CalibratedMagnetometerData(
            event.accuracy,
            event.values[0],
            event.values[1],
            event.values[2],
            event.timestamp
        )
    }

    fun toGravityData(event: SensorEvent): GravityData {
        return GravityData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2]
        )
    }

    fun toGyroscopeData(event: SensorEvent): GyroscopeData {
        return GyroscopeData(
            event.timestamp,
            event.values[0],
            event.values[1],
            event.values[2]
        )
    }

    /**
     * Needs six values; indices 3 to 5 are passed before 0 to 2.
     */
    fun toMagnetometerData(event: SensorEvent): MagnetometerData {
        return MagnetometerData(
            event.accuracy,
            event.timestamp,
            event.values[3],
            event.values[4],
            event.values[5],
            event.values[0],
            event.values[1],
            event.values[2]
        )
    }

    /**
     * Only the first value is read.
     */
    fun toPressureData(event: SensorEvent): PressureData {
        return PressureData(
            event.timestamp,
            event.values[0]
        )
    }

    fun toUserAccelerationData(event: SensorEvent): UserAccelerationData {
        return UserAccelerationData(
            event.timestamp,
            -event.values[0],
            -event.values[1],
            -event.values[2]
        )
    }
}
