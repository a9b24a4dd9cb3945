/*
 * Turns each activity-recognition reading from the source flow into a single summary tuple. Each
 * probable activity is mapped to a type and a confidence, and the mapped list is then reduced to
 * the best overall, in-vehicle, still and best non-still confidences. Each missing category falls
 * back to 0.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedUserActivity
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTuple

class UserActivityTupleFlow(
    private val source: Flow<ActivityRecognitionSource>,
    private val mapper: TriggerRecognitionConfig,
) : Flow<UserActivityTuple> {
    override suspend fun collect(collector: FlowCollector<UserActivityTuple>) = source.collect {
        val recognition = it.probableActivities.map { r ->
            DetectedUserActivity(mapper.userActivityConverter.toActivityType(r.upper()), r.lower())
        }

        // This is the highest IN_VEHICLE confidence, or 0 when no entry has that type.
        val inVehicle = recognition.filter { detected -> detected.type == DetectedActivityType.IN_VEHICLE }.maxByOrNull { m -> m.confidence }?.confidence ?: 0

        // UNMATCHED entries are skipped, so readings of STILL 40, WALKING 60 and UNMATCHED 90 give
        // (60, WALKING); when every entry is UNMATCHED, the result is (0, UNMATCHED).
        val (best, activity) = recognition.filter { detected -> detected.type != DetectedActivityType.UNMATCHED }.maxByOrNull { m -> m.confidence }?.let { Pair(it.confidence, it.type) } ?: Pair(0, DetectedActivityType.UNMATCHED)

        // This takes the first STILL entry rather than the highest one.
        val stillConfidence = recognition.filter { detected -> detected.type == DetectedActivityType.STILL }.map { m -> m.confidence }.firstOrNull() ?: 0

        // Only STILL is excluded, so in the example above the UNMATCHED 90 wins here.
        val bestNonStillConfidence = recognition.filter { m -> m.type != DetectedActivityType.STILL }.maxByOrNull { m -> m.confidence }?.confidence ?: 0

        // The activities list is copied into a new ArrayList before it goes into the tuple.
        val recognizedActivity = UserActivityTuple(
            timestamp = mapper.userActivityConverter.timeProvider.microsToMillis(),
            maxConfidence = best,
            maxType = activity,
            nonStillConfidence = bestNonStillConfidence,
            stillConfidence = stillConfidence,
            inVehicleConfidence = inVehicle,
            activities = ArrayList(recognition)
        )

        collector.emit(recognizedActivity)
    }
}
