package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlin.math.floor

/**
 * Activity recognition collector: requests records from the recognition client at the
 * configured rate and maps them through [ActivityDataFlow].
 * The period is Long.MAX_VALUE when passive only, -1 for a rate of -1, 0 for a rate of 0,
 * else floor(1.0 / hertz * 1000.0).
 */
class RecognitionRequestHandler(
    private val recognitionClient: UserActivityRepository,
    internal val batteryInfo: SensorStatus,
) : BaseCollector<TupleConfigurationBase>() {

    override fun buildDataFlow(config: TupleConfigurationBase): Flow<BaseData> {
        // Throws ClassCastException for any config that is not an ActivityRecognitionConfig.
        val cfg = config as app.sensor.ActivityRecognitionConfig
        // passiveOnly takes precedence over hertz. Otherwise the value is 1000 / hertz: 4 Hz gives
        // 250, 3 Hz gives floor(333.33) = 333.
        val periodMicros = when {
            cfg.passiveOnly -> Long.MAX_VALUE
            cfg.hertz == -1.0 -> -1L
            cfg.hertz == 0.0 -> 0L
            else -> floor(1.0 / cfg.hertz * 1000.0).toLong()
        }
        val records = recognitionClient.getRecordsSince(periodMicros)
        return ActivityDataFlow(records, this)
    }
}
