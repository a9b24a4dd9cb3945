/*
 * Chooses the sensor configuration set for a recording.
 */
package app.sensor

// With Java-side collection enabled, the listed sensor configurations are replaced by fixed-rate ones.
object SensorSetUtils {
fun filterForConfiguration(
    configs: Set<TupleConfigurationBase>,
    configuration: RecordingConfiguration,
): Set<TupleConfigurationBase> {
  with(configs) {
    return if (configuration.javaSideFeSensorCollection) {
        // For example, {AccelerometerConfiguration(50.0), a location config} becomes {the location
        // config, the five listed configurations at 100.0}.
        val toSetMinusFe = filterNot { it is AccelerometerConfiguration || it is GyroscopeConfiguration || it is PressureConfiguration ||  it is CalibratedMagnetometerConfiguration || it is GravityConfiguration }.toSet()
        val feSet = listOf(
            AccelerometerConfiguration(100.0),
            GyroscopeConfiguration(100.0),
            PressureConfiguration(100.0),
            CalibratedMagnetometerConfiguration(100.0),
            GravityConfiguration(100.0),
        ).toSet()
        toSetMinusFe + feSet
    } else {
        // With the flag off, the same set instance is returned unchanged.
        this
    }
}
}
}
