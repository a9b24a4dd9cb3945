package app.sensor

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build

/**
 * [GeofenceTarget] backed by an [android.location.Location].
 *
 * Distances can only be computed against another [AndroidLocation]; mixing playback and
 * normal mode is not supported.
 */
data class AndroidLocation(private val src: Location) : GeofenceTarget {
    /**
     * Unlike elapsedRealtimeNanos, these getters read src on every access, so later changes to the
     * wrapped Location show through.
     */
    override fun getProvider(): String? = src.provider
    override fun getLatitude(): Double = src.latitude
    override fun getLongitude(): Double = src.longitude

    override fun hasAccuracy() = src.hasAccuracy()
    override fun getAccuracy(): Float = src.accuracy
    override fun getTime(): Long = src.time
    override fun setTime(time: Long) {
        src.time = time
    }

    @SuppressLint("NewApi")
    private var elapsedRealtimeNanos = src.elapsedRealtimeNanos
    override fun getElapsedRealtimeNanos(): Long = elapsedRealtimeNanos
    override fun setElapsedRealtimeNanos(elapsedRealtimeNanos: Long) {
        this.elapsedRealtimeNanos = elapsedRealtimeNanos
    }
    override fun hasSpeed(): Boolean = src.hasSpeed()
    override fun getSpeed(): Float = src.speed
    override fun hasBearing(): Boolean = src.hasBearing()
    override fun getBearing(): Float = src.bearing
    override fun hasAltitude(): Boolean = src.hasAltitude()
    override fun getAltitude(): Double = src.altitude

    /**
     * Below API 26 the version check short-circuits, so the Location method is never called there
     * and the result is false.
     */
    @SuppressLint("NewApi") // According to lint hasBearingAccuracy supported since API 26
    override fun hasBearingAccuracy(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && src.hasBearingAccuracy()

    @SuppressLint("NewApi") // According to lint hasSpeedAccuracy supported since API 26
    override fun hasSpeedAccuracy(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && src.hasSpeedAccuracy()

    @SuppressLint("NewApi") // According to lint hasVerticalAccuracy supported since API 26
    override fun hasVerticalAccuracy(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && src.hasVerticalAccuracy()

    /**
     * Below API 26 this returns 0f, which looks the same as a real zero accuracy. Callers should
     * check the matching hasXAccuracy first.
     */
    @SuppressLint("NewApi") // According to lint speedAccuracyMetersPerSecond supported since API 26
    override fun getSpeedAccuracy(): Float =
        when (Build.VERSION.SDK_INT) {
            in (Build.VERSION_CODES.O..Int.MAX_VALUE) -> src.speedAccuracyMetersPerSecond
            else -> 0f
    }

    @SuppressLint("NewApi") // According to lint bearingAccuracyDegrees supported since API 26
    override fun getBearingAccuracy(): Float =
        when (Build.VERSION.SDK_INT) {
            in (Build.VERSION_CODES.O..Int.MAX_VALUE) -> src.bearingAccuracyDegrees
            else -> 0f
        }

    @SuppressLint("NewApi") // According to lint verticalAccuracyMeters supported since API 26
    override fun getVerticalAccuracy(): Float =
        when (Build.VERSION.SDK_INT) {
            in (Build.VERSION_CODES.O..Int.MAX_VALUE) -> src.verticalAccuracyMeters
            else -> 0f
        }

    override fun distanceTo(geofenceTarget: GeofenceTarget): Float {
        // Any other GeofenceTarget implementation makes this throw IllegalStateException instead
        // of returning a distance.
        if (geofenceTarget !is AndroidLocation) error(
            "AndroidLocation can be compared only with AndroidLocation currently." +
                    "Mixed playback and normal mode is not supported."
        )
        // Uses Location.distanceTo, so the result is in meters.
        return src.distanceTo(geofenceTarget.src)
    }
}
