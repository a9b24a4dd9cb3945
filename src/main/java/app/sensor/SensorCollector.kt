package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

abstract class SensorCollector<T : BaseData, K : RotationConfiguration> :
    BaseCollector<T>() {

    abstract fun getSensorType(): Int

    abstract fun mapEvent(
        mappers: SensorDataConverter,
        sensorEvent: SensorEvent
    ): T

    abstract fun getSensor(): SensorDataConverter

    abstract fun getDispatcher(): SensorProvider

    abstract fun getTimeProvider(): TimeSource

    /**
     * This is final, so every hardware-sensor collector shares one pipeline and subclasses only
     * supply the type, mapping, dispatcher and clock.
     */
    final override fun buildFlow(config: TupleConfigurationBase): kotlinx.coroutines.flow.Flow<T> {
        // Any config other than RotationConfiguration throws ClassCastException here.
        val config = config as RotationConfiguration
        return bt.i_2.g(
            bt.i_2.S(
                bt.i_2.C(
                    getDispatcher().a(
                        getSensorType(),
                        config,
                        SensorEventMapper(this)
                    )
                ),
                HardwareCollectorStartEmitter(this, null)
            ),
            HardwareCollectorErrorHandler(this, null)
        )

    }

    companion object {

        /**
         * A null hardware sensor is logged as an error. A failed listener registration and any
         * other cause are logged as warnings. The collector's simple class name serves as both tag
         * and property.
         */
        fun logCollectorError(bb: SensorCollector<*, *>, e: Throwable) {
            val props = hashMapOf("collector" to bb::class.java.simpleName)
            when (e) {
                is HardwareSensorNullException -> {
                    props["reason"] = "Hardware Sensor is null"
                    Logger.logError(bb::class.java.simpleName, "Collector unsupported", props, e)
                }
                is SensorRegistrationException -> {
                    props["reason"] = "Register listener returned false"
                    Logger.logWarning(bb::class.java.simpleName, "Collector unsupported", props, e)
                }
                else -> {
                    Logger.logWarning(bb::class.java.simpleName, "Collector failure", props, e)
                }
            }
        }
    }
}
