package app.sensor

/**
 * An activity recognition result: when it was made and the probable activities, each as
 * IntBounds with the activity type in upper() and the confidence in lower().
 */
interface ActivityRecognitionSource {
    val time: Long

    val probableActivities: List<IntBounds>
}
