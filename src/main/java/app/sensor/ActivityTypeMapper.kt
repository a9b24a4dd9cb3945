/*
 * Translates an integer activity code from DetectedActivity into DetectedActivityType, reporting
 * codes it does not recognise to a StatusListener.
 */
package app.sensor

import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType

class ActivityTypeMapper(
  internal val timeProvider: TimeSource,
  private val unmatchedActivitiesTracker: StatusListener
) {
          fun toActivityType(raw: Int): DetectedActivityType {
          return when (raw) {
              DetectedActivity.IN_VEHICLE -> DetectedActivityType.IN_VEHICLE
              DetectedActivity.ON_BICYCLE -> DetectedActivityType.ON_BICYCLE
              DetectedActivity.ON_FOOT -> DetectedActivityType.ON_FOOT
              DetectedActivity.RUNNING -> DetectedActivityType.RUNNING
              DetectedActivity.STILL -> DetectedActivityType.STILL
              DetectedActivity.TILTING -> DetectedActivityType.TILTING
              DetectedActivity.UNKNOWN -> DetectedActivityType.UNKNOWN
              DetectedActivity.WALKING -> DetectedActivityType.WALKING
              else -> run {
                unmatchedActivitiesTracker.onProgress(raw)
                DetectedActivityType.UNMATCHED
              }
          }
        }
}
