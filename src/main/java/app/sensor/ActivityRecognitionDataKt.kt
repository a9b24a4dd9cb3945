/*
 * Extension checks that classify an activity-recognition sample by its first prediction alone,
 * each with its own minimum confidence.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData

fun ActivityRecognitionData.isWalkingOrRunning(): Boolean {
    // An empty predictions list gives null, so both checks return false; WALKING at confidence 79
    // also fails, while AUTOMOTIVE at 60 passes.
    val prediction = predictions.firstOrNull()
    return prediction != null && prediction.confidence >= 80 &&
            (prediction.type == "ON_FOOT" || prediction.type == "RUNNING" || prediction.type == "WALKING")
}

fun ActivityRecognitionData.isAutomotiveConfident(): Boolean {
    val prediction = predictions.firstOrNull()
    return prediction != null && prediction.confidence >= 60 &&
            prediction.type == "AUTOMOTIVE"
}
