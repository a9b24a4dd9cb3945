/*
 * Answers ConnectionState queries from sensor hardware: each method is true when SensorManager has
 * a default sensor of one type. isWifi checks significant motion, isMobile the rotation vector,
 * isRoaming the game rotation vector and isPowerSaving linear acceleration.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorManager

class SensorAvailabilityImpl(private val sensorManager: SensorManager) : ConnectionState {
    override fun isWifi() = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION) != null
    override fun isMobile() = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
    override fun isRoaming() = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null
    override fun isPowerSaving() = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null
}
