package app.sensor

import com.google.android.gms.location.ActivityRecognitionResult

class ActivityRecognitionResultWrapper(private val recognitionResult: ActivityRecognitionResult) : ActivityRecognitionSource {
    /**
     * Adapted once at construction, so every probableActivities read returns the same list.
     */
    private val detectedActivities16    = recognitionResult.probableActivities.map(::SourceSizeAdapter)

    override val time: Long
        get() = recognitionResult.time

    override val probableActivities: List<IntBounds>
        get() = detectedActivities16
}
