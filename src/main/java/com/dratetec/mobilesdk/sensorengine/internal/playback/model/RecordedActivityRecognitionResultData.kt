/*
 * A recorded activity-recognition result for playback. offsetBy adds timeOffset to time, so 1000
 * with an offset of 500 becomes 1500; it ignores maxTime and reuses the same activity list.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.ActivityRecognitionSource

data class RecordedActivityRecognitionResultData(
    override val time: Long,
    override val probableActivities: List<RecordedDetectedActivityData>,
) : Payload(PayloadType.ACTIVITY), ActivityRecognitionSource {
    override fun offsetBy(timeOffset: Long, maxTime: Long): Payload =
        RecordedActivityRecognitionResultData(time + timeOffset, probableActivities)
}
