/*
 * Extension accessors for stored device-context, trip-count and geofence flag values. Every read
 * and write runs under PreferenceLock.lock. Writes use apply, which updates the in-memory values
 * at once and queues the disk write asynchronously.
 */
package app.sensor

import android.content.SharedPreferences

fun SharedPreferences.setDeviceContextUpdated(value: Long) {
    synchronized(PreferenceLock.lock) { edit().putLong("device_context_updated", value).apply() }
}

fun SharedPreferences.setLastDeviceContext(value: String) {
    synchronized(PreferenceLock.lock) { edit().putString("last_device_context", value).apply() }
}

/**
 * Reads as 0 when no count has been stored.
 */
var SharedPreferences.sessionTripCount: Int
    get() = synchronized(PreferenceLock.lock) { getInt("session_trip_count", 0) }
    set(value) = synchronized(PreferenceLock.lock) { edit().putInt("session_trip_count", value).apply() }

fun SharedPreferences.setWakeupGeofencePlanted(value: Boolean) {
    synchronized(PreferenceLock.lock) {
        edit().putBoolean("wakeup_geofence_planted", value).apply()
    }
}

/**
 * Reads as false when the flag has never been set.
 */
fun SharedPreferences.getWakeupGeofencePlanted(): Boolean =
    synchronized(PreferenceLock.lock) { getBoolean("wakeup_geofence_planted", false) }
