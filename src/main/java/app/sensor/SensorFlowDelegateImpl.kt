package app.sensor

import app.core.SensorEngineHardBrakeEvent
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The [SensorFlowDelegateImpl] class is an implementation of the [SensorFlowDelegate] interface.
 * It handles the sensor flow output and dispatches the events to the appropriate handlers.
 *
 * @param coroutineScope The coroutine scope used for launching coroutines.
 * @param filterEngine The filter engine used for logging messages.
 * @param hardBrakeEventHandler The event dispatcher for hard brake events.
 * @param gson The Gson instance used for JSON serialization.
 */
class SensorFlowDelegateImpl(
    private val coroutineScope: CoroutineScope,
    private val filterEngine: SensorEngine,
    private val hardBrakeEventHandler: EventDispatcher,
    private val gson: Gson
) : SensorFlowDelegate {

    /**
     * Failures anywhere in dispatch are logged at debug and swallowed. This includes failed casts
     * of missing or mistyped data fields.
     */
    override fun onSensorFlowOutput(algorithm: String, type: String, data: Map<String, Any>) {
        /*
         * Guards against crashing from dispatch by swallowing any unhandled
         * exceptions.
         */
        runCatching {
            when (algorithm) {
                /*
                 * Brake Algorithm
                 */
                "brakes" -> handleBrakeOutput(type, data)

                /**
                 * Unknown Algorithm
                 */
                else -> {
                    Logger.logInfo(
                        tag = this::class.java.simpleName,
                        message = "Unknown SensorFlow algorithm",
                        attributes = mapOf("algorithm" to algorithm)
                    )
                }
            }
        }.onFailure { error ->
            Logger.logDebug(
                tag = this::class.java.simpleName,
                message = "Failed to handle SensorFlow output",
                attributes = mapOf("algorithm" to algorithm, "data" to data.toString()),
                throwable = error
            )
        }
    }

    override fun pushToTick(key: String, data: Map<String, Any>) {
        // Fire-and-forget: this returns before logging. The map is serialized when the coroutine
        // runs, not at call time.
        coroutineScope.launch {
            filterEngine.logMessage(key, gson.toJson(data))
        }
    }

    /**
     * Handles the brake algorithm output.
     *
     * @param type The type of the output.
     * @param data The data of the output.
     */
    private fun handleBrakeOutput(type: String, data: Map<String, Any>) {
        when (type) {

            /*
             * Hard Brake Event
             */
            "hard_brake_evt" -> {
                // Epoch seconds as a Double. If the key is absent or holds another type, the cast
                // throws and the caller logs the failure.
                val time = data["time"] as Double
                // The timestamp uses the device's current default zone.
                val localDateTime = ZoneId.systemDefault()
                // Splitting into whole seconds and a fraction keeps sub-second precision. For
                // example, 12.5 becomes 12 s and 500000000 ns. A negative value like -1.5 gives -1
                // s and -500000000 ns, which Instant normalizes to -1.5 s. Digits beyond
                // nanoseconds are truncated.
                val seconds = BigDecimal(time)
                val divideAndRemainder = seconds.divideAndRemainder(BigDecimal.ONE)
                val zonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(
                    divideAndRemainder[0].toLong(),
                    divideAndRemainder[1].movePointRight(9).toLong()
                ), localDateTime)
                hardBrakeEventHandler.dispatch(
                    SensorEngineHardBrakeEvent(
                        time = zonedDateTime,
                        severity = data["severity"] as Double,
                        identifier = data["id"] as String
                    )
                )
            }

            /**
             * Unknown Event
             */
            else -> {
                // Unknown brake output types are only logged, never dispatched.
                Logger.logInfo(
                    tag = this::class.java.simpleName,
                    message = "Unknown brake algorithm output",
                    attributes = mapOf("type" to type)
                )
            }
        }
    }
}
