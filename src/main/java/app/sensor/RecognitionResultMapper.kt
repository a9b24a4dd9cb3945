/*
 * Maps an ActivityRecognitionSource into RecordedActivityRecognitionResultData. It keeps the time
 * and converts each probable activity, in order, from its upper() and lower() values.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDetectedActivityData

/**
 * Converter for Internal Data Model Recorded data.
 */
class RecognitionResultMapper : ActivityRecognitionMapper {

    override fun fromRecognitionResult(
        result: ActivityRecognitionSource
    ): RecordedActivityRecognitionResultData =
        RecordedActivityRecognitionResultData(
            time = result.time,
            probableActivities = result.probableActivities.map { RecordedDetectedActivityData(it.upper(), it.lower()) }
        )

    /**
     * Returns the same instance unchanged, so the recorded data passes through as it is.
     */
    override fun normalize(
        recordedData: RecordedActivityRecognitionResultData
    ): RecordedActivityRecognitionResultData = recordedData
}
