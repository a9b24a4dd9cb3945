/*
 * Adjusts requested sensor configurations to the current connection state by swapping or removing
 * fused sensors. When a fused sensor is removed, raw accelerometer and gyroscope configurations
 * take its place at its rate.
 */
package app.sensor

object SensorFilters {
fun filterSensors(configs: Set<TupleConfigurationBase>, sensorChecker: ConnectionState): Set<TupleConfigurationBase> {
    var result: Set<TupleConfigurationBase> = configs
    var powerSaving = false

    // swap the game rotation configuration for a plain rotation one with the same rate
    val roamingSensor = result.filterIsInstance<QuaternionGameRotationConfiguration>().firstOrNull()
    // All game rotation entries are removed. Only the first one's rate carries over.
    if (roamingSensor != null && !sensorChecker.isRoaming) {
        result = result
            .filterNot { it is QuaternionGameRotationConfiguration }
            .toSet()
            .plus(QuaternionRotationConfiguration(roamingSensor.hertz))
    }
    val userAccelerationSensor = result.filterIsInstance<UserAccelerationConfiguration>().firstOrNull()
    // This is read after the swap, so a rotation entry added just above is seen here.
    val quaternionRotationSensor = result.filterIsInstance<QuaternionRotationConfiguration>().firstOrNull()
    // Both lookups happen before either removal, so the rotation check below still sees its
    // sensor.
    if (userAccelerationSensor != null && !sensorChecker.isPowerSaving) {
        result = result
            .asSequence()
            .filterNot { it is UserAccelerationConfiguration }
            .toSet()
        powerSaving = true
    }

    if (quaternionRotationSensor != null && !sensorChecker.isMobile) {
        result = result
            .asSequence()
            .filterNot { it is QuaternionRotationConfiguration }
            .toSet()
        powerSaving = true
    }

    // a removed configuration is replaced by accelerometer and gyroscope at its rate
    if (powerSaving) {
        // User acceleration's rate wins over rotation's. For example, user acceleration at 50 and
        // rotation at 100 give 50 for both raw sensors.
        val hertz = userAccelerationSensor?.hertz ?: (quaternionRotationSensor?.hertz ?: 9.0)

        // Existing accelerometer and gyroscope entries are dropped first, so only one of each, at
        // the chosen rate, remains.
        val mode = result
            .asSequence()
            .filterNot { it is AccelerometerConfiguration || it is GyroscopeConfiguration }
            .toSet()
        result = mode + AccelerometerConfiguration(hertz) + GyroscopeConfiguration(hertz)
    }
    return result
}
}
