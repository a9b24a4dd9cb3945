package app.sensor

import com.google.android.gms.location.ActivityRecognitionResult

class ActivityRecognitionResultWrapper(private val recognitionResult: ActivityRecognitionResult) : ActivityRecognitionSource {
    /**
     * Adapted once at construction, so every getActivities call returns the same list.
     */
    private val detectedActivities16    = recognitionResult.probableActivities.map(::SourceSizeAdapter)

    override fun getTimestamp(): Long {
        return recognitionResult.y()
    }

    override fun getActivities(): List<IntBounds> {
        return detectedActivities16
    }
}
