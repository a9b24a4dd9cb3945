/*
 * Process-wide slot for the SensorEngineComponent; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.sensor

object SensorEngineComponentHolder {

    @JvmStatic
    lateinit var sensorEngineComponent: SensorEngineComponent
}
