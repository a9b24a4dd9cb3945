/*
 * Feeds sensor readings into a SensorEngine and passes every reading downstream unchanged.
 * transform() adds an onEach to the upstream flow, which hands each item, together with the
 * current value of output, to processSafely. processSafely forwards to dispatchToFilter, which
 * acts only when the configuration's rate is 1. It turns each supported reading type into an
 * addSample call made of an integer, a microsecond timestamp and three floats. Errors other than
 * cancellation are logged and swallowed, so one failing sample does not end the stream.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class HardwareSensorProcessor(
    private val filterEngine: SensorEngine,
    coroutineScope: CoroutineScope
) : AbstractFlowProcessor<FilterEngineConfiguration>(
    coroutineScope
) {

    override suspend fun process(
        config: FilterEngineConfiguration,
        data: BaseData
    ): BaseData? {
        error("unused")
    }

    override fun transform(): Function1<Flow<BaseData>, Flow<BaseData>> =
        { upstream: Flow<BaseData> ->
            upstream.onEach {
                // output.value is read for each item, so a configuration change takes effect from
                // the next reading; a null value leads to nothing being dispatched.
                processSafely(it, output.value)
            }
        }

    private suspend fun processSafely(data: BaseData, tg: FilterEngineConfiguration?) {
        try {
            dispatchToFilter(data, tg)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logWarning(
                HardwareSensorProcessor::class.java,
                "Processing failure",
                hashMapOf(
                    "processor" to this::class.java.simpleName,
                    "data_type" to data::class.java.simpleName
                ),
                e
            )
        }
    }

    private suspend fun dispatchToFilter(data: BaseData, tg: FilterEngineConfiguration?) {
        // A null configuration, a null rate or any rate other than 1 skips dispatch; for example,
        // rate 2 makes takeIf return null, so the let block does not run.
        tg?.rate?.takeIf { it == 1 }
            ?.let {
                // The first argument is 1 for AccelerometerData, 2 for CalibratedMagnetometerData,
                // 4 for GyroscopeData, 6 for PressureData and 9 for GravityData. Timestamps go
                // from nanoseconds to microseconds, for example 1_500_000 becomes 1500.
                // Accelerometer and gravity axes are negated. Pressure is scaled by 0.1, so 1013
                // becomes 101.3, and sits in the first slot with two zeros after it. Any other
                // type is ignored.
                when (data) {
                    is AccelerometerData -> filterEngine.addSample(
                        1,
                        TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                        floatArrayOf(
                            -data.xAccel,
                            -data.yAccel,
                            -data.zAccel
                        )
                    )
                    is GyroscopeData -> filterEngine.addSample(
                        4,
                        TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                        floatArrayOf(
                            data.xGyroscope,
                            data.yGyroscope,
                            data.zGyroscope
                        )
                    )
                    is PressureData -> filterEngine.addSample(
                        6,
                        TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                        floatArrayOf(data.pressure * 0.1f, 0f, 0f)
                    )
                    is CalibratedMagnetometerData -> filterEngine.addSample(
                        2,
                        TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                        floatArrayOf(
                            data.xMag,
                            data.yMag,
                            data.zMag
                        )
                    )
                    is GravityData -> filterEngine.addSample(
                        9,
                        TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                        floatArrayOf(
                            -data.xAccel,
                            -data.yAccel,
                            -data.zAccel
                        )
                    )
                    else -> {}
                }
            }
    }
}
