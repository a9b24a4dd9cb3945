/*
 * Turns a flow of activity recognition sources into a flow of ActivityRecognitionData. Collecting
 * it collects the upstream flow through a MappingCollector, which converts each source and passes
 * the result on to the downstream collector. Each conversion turns every probable activity into a
 * named prediction, converts the source time to seconds, and reads the handler's battery level at
 * the moment of emission.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class ActivityDataFlow(
    private val upstream: Flow<ActivityRecognitionSource>,
    private val collector: RecognitionRequestHandler
) :
    Flow<ActivityRecognitionData> {
    override suspend fun collect(downstream: FlowCollector<ActivityRecognitionData>) {
        upstream.collect(MappingCollector(downstream, collector))
    }

    private class MappingCollector<T>(
        private val downstream: FlowCollector<ActivityRecognitionData>,
        private val collector: RecognitionRequestHandler
    ): FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Upstream is typed as ActivityRecognitionSource, so this cast holds for every value
            // that collect passes in.
            val source = value as ActivityRecognitionSource
            val predictions = ArrayList<ActivityRecognitionData.Predictions>(10)
            source.probableActivities.forEach {
                // Each IntBounds holds the confidence in lower and the activity type code in
                // upper.
                val confidence = it.lower()
                val type = it.upper()
                // Detected activity type codes
                val typeName = when(type) {
                    // Any code not matched below, such as 4 or 6, falls through to UNKNOWN.
                    0 -> "AUTOMOTIVE"
                    1 -> "BIKING"
                    2 -> "ON_FOOT"
                    3 -> "STATIONARY"
                    5 -> "TILTING"
                    7 -> "WALKING"
                    8 -> "RUNNING"
                    else -> "UNKNOWN"
                }
                predictions.add(ActivityRecognitionData.Predictions(confidence, typeName))
            }
            val sent = source.time
            // Integer division drops the milliseconds, so 1500 ms becomes 1 s.
            val timestamp = TimeUnit.MILLISECONDS.toSeconds(sent)
            // The battery level is read from the handler when the value is emitted, not taken from
            // the source.
            val batteryLevel = collector.batteryInfo.level
            val activityRecognitionData = ActivityRecognitionData(
                "4.1.1",
                predictions,
                timestamp,
                "UNKNOWN",
                batteryLevel,
                0
            )

            downstream.emit(activityRecognitionData)
        }

    }
}
