/*
 * Supplies a sensor data sink, adapting the real sensor flow implementation when its class loads
 * and falling back to a no-op listener otherwise.
 */
package app.sensor

import com.talvario.sdk.sensorflow.SensorFlowImpl

class SensorFlowFactoryImpl : SensorDataSinkProvider {
    override fun getSink(): SensorDataSink {
        return try {
            // Create the real sensor flow implementation
            SensorFlowAdapter(SensorFlowImpl())
        } catch (e: NoClassDefFoundError) {
            Logger.logInfo(
                this::class.java.simpleName,
                "Sensor flow implementation not available"
            )
            NoOpSensorFlowListener()
        }
    }
}
