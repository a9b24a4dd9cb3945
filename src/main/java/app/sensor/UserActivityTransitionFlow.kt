/*
 * Turns each upstream recognition result into at most one activity transition, the latest ENTER or
 * EXIT event in that result. Each event's activity goes through the recognizer's mapper, and its
 * nanosecond timestamp is cut to milliseconds before sorting.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserActivityTransitionFlow(
    private val upstream: Flow<ActivityRecognitionResult2>,
    private val converter: UserActivityRecognizer
) : Flow<UserActivityTransitionTuple> {

    override suspend fun collect(collector: FlowCollector<UserActivityTransitionTuple>) =
        upstream.collect { result ->
            val transitions = result.events.mapNotNull { event ->
                val type = when (event.transitionType) {
                    0 -> UserActivityTransitionType.ENTER
                    1 -> UserActivityTransitionType.EXIT
                    else -> return@mapNotNull null
                }
                UserActivityTransitionTuple(
                    type,
                    converter.userActivityConverter.toActivityType(event.activityType),
                    TimeUnit.NANOSECONDS.toMillis(event.elapsedRealTimeNanos)
                )
            }.sortedBy { it.elapsedRealTime }
            Logger.logVerbose(
                transitions::class.java.simpleName,
                "user activity transitions: $transitions"
            )
            // Only the latest event is emitted, and a result with no kept events emits nothing.
            transitions.lastOrNull()?.let { collector.emit(it) }
        }
}
