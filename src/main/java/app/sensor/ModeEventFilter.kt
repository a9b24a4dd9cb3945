/*
 * Returns true for accelerometer or gyroscope configurations, false for any other subtype.
 */
package app.sensor

object ModeEventFilter : (TupleConfigurationBase) -> Boolean {

    override fun invoke(config: TupleConfigurationBase): Boolean {
        return config is AccelerometerConfiguration || config is GyroscopeConfiguration
    }

}
