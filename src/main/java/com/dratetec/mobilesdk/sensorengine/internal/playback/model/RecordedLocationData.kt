/*
 * Holds one recorded location fix for playback and serves it through the getters and has-checks of
 * Payload and GeofenceTarget. Whether altitude, speed, bearing and horizontal accuracy are present
 * is read from bits of flags, while the three extra accuracies always report present. Replay
 * shifts a fix in time in one of two ways: offsetBy builds a shifted copy, and the setters change
 * this instance in place. distanceTo measures the distance over an ellipsoid to another recorded
 * fix by iterating until the longitude estimate converges.
 */
package com.dratetec.mobilesdk.sensorengine.internal.playback.model

import app.sensor.GeofenceTarget
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Every field is fixed after construction except time and elapsedRealtimeNanos, which the setters
 * can change.
 */
class RecordedLocationData(
    private val flags: Int,
    private val altitude: Double,
    private val accuracy: Float,
    private val bearing: Float,
    private val latitude: Double,
    private val longitude: Double,
    private val speed: Float,
    private val provider: String?,
    private var elapsedRealtimeNanos: Long,
    private var time: Long,
    private val verticalAccuracyMeters: Float,
    private val speedAccuracyMetersPerSecond: Float,
    private val bearingAccuracyDegrees: Float,
) : Payload(PayloadType.LOCATION), GeofenceTarget {

    /**
     * Bits tested against flags: for example flags = 5 sets bits 0 and 2, so hasAltitude and
     * hasBearing are true while hasSpeed and hasAccuracy are false.
     */
    companion object {
        const val HAS_ALTITUDE_MASK = 1 shl 0
        const val HAS_SPEED_MASK = 1 shl 1
        const val HAS_BEARING_MASK = 1 shl 2
        const val HAS_HORIZONTAL_ACCURACY_MASK = 1 shl 3
    }

    /**
     * Returns a new fix with time moved by timeDelta and elapsedRealtimeNanos by elapsedDelta; all
     * other fields are carried over and this instance is left as it was.
     */
    override fun offsetBy(timeDelta: Long, elapsedDelta: Long): RecordedLocationData = RecordedLocationData(
        flags = flags,
        altitude = altitude,
        accuracy = accuracy,
        bearing = bearing,
        latitude = latitude,
        longitude = longitude,
        speed = speed,
        provider = provider,
        elapsedRealtimeNanos = elapsedRealtimeNanos + elapsedDelta,
        time = time + timeDelta,
        verticalAccuracyMeters = verticalAccuracyMeters,
        speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond,
        bearingAccuracyDegrees = bearingAccuracyDegrees
    )

    override fun getTime(): Long = time

    /**
     * Unlike offsetBy, this changes this instance, so its equals and hashCode results change too.
     */
    override fun setTime(time: Long) {
        this.time = time
    }

    override fun setElapsedRealtimeNanos(elapsedRealtimeNanos: Long) {
        this.elapsedRealtimeNanos = elapsedRealtimeNanos
    }

    /**
     * Always true for this class, as are isTimestampKnown and isProviderKnown.
     */
    val isRecorded: Boolean
        get() = true

    private fun Double.degToRad(): Double = this * (PI / 180)

    /**
     * Returns metres as a Float. Worked case along the equator, for 1 degree of longitude: U1 = U2
     * = 0, sinAlpha = 1 and cosSquareAlpha = 0, so A = 1 and deltaSigma = 0. lambda then settles
     * at L / (1 - f), and s = b · L / (1 - f) = a · L ≈ 111319.5 m.
     */
    override fun distanceTo(location: GeofenceTarget): Float {
        // Only another RecordedLocationData is accepted; any other GeofenceTarget throws
        // IllegalStateException through error.
        val otherLocation: RecordedLocationData = location as? RecordedLocationData
            ?: error("RecordedLocation can be compared only with RecordedLocation currently.Mixed playback and normal mode is not supported.")
        val startLatDeg: Double = this.latitude
        val startLongDeg: Double = this.longitude
        val endLatDeg: Double = otherLocation.latitude
        val endLongDeg: Double = otherLocation.longitude

        // Relative convergence threshold for the longitude iteration
        val epsilon: Double = 1e-12
        // Equatorial radius of reference ellipsoid
        val a: Double = 6378137.0
        // Polar radius of reference ellipsoid
        val b: Double = 6356752.3142
        // Flattening of reference ellipsoid
        val f: Double = (a - b) / a
        // Difference of longitudes (radians)
        val L: Double = endLongDeg.degToRad() - startLongDeg.degToRad()
        // Latitudes on reduced sphere (radians)
        val U1: Double = atan((1 - f) * tan(startLatDeg.degToRad()))
        val U2: Double = atan((1 - f) * tan(endLatDeg.degToRad()))

        val cosU1: Double = cos(U1)
        val cosU2: Double = cos(U2)
        val sinU1: Double = sin(U1)
        val sinU2: Double = sin(U2)
        // U1 and U2 do not change, so these products are computed once and reused in every pass.
        val cosU1cosU2: Double = cosU1 * cosU2
        val sinU1sinU2: Double = sinU1 * sinU2

        // Longitude on sphere (iterated for convergence)
        var lambda: Double = L
        var lambdaPrime: Double

        // Spherical distance (arc length, radians)
        var sigma: Double = 0.0
        // Declared outside the loop so the final distance uses the last pass's values, whether the
        // loop converged or ran all repeatCount passes.
        var A: Double = 0.0
        var deltaSigma: Double = 0.0
        // Iterate until convergence, at most repeatCount times
        val repeatCount = 20
        for (i in 0 until repeatCount) {
            val sinLambda = sin(lambda)
            val cosLambda = cos(lambda)
            val sinSigma =
                sqrt((cosU2 * sinLambda).pow(2.0) + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda).pow(2.0))
            val cosSigma = sinU1sinU2 + cosU1cosU2 * cosLambda
            sigma = atan2(sinSigma, cosSigma)
            // Identical points give sinSigma = 0, so sinAlpha is set to 0 instead of dividing by
            // zero; sigma and deltaSigma are then 0 and the distance is 0.
            val sinAlpha = if (sinSigma == 0.0) 0.0 else cosU1cosU2 * sinLambda / sinSigma
            val cosSquareAlpha = 1 - sinAlpha * sinAlpha
            // cosSquareAlpha is 0 for a line along the equator, so the division is skipped and
            // cos2SigmaM is set to 0.
            val cos2SigmaM = if (cosSquareAlpha == 0.0) 0.0 else cosSigma - 2 * sinU1sinU2 / cosSquareAlpha
            // uSquare weights the ellipsoid's eccentricity term by cosSquareAlpha; the series A
            // and B below reduce to A = 1 and B = 0 when uSquare is 0.
            val uSquare = cosSquareAlpha * (a * a - b * b) / (b * b)
            A = 1 + uSquare / 16384 * (4096 + uSquare * (-768 + uSquare * (320 - 175 * uSquare)))
            val B = uSquare / 1024 * (256 + uSquare * (-128 + uSquare * (74 - 47 * uSquare)))
            deltaSigma =
                B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) - B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)))
            // The previous estimate is kept so the test at the end of the pass can compare two
            // successive values.
            lambdaPrime = lambda
            val C = f / 16 * cosSquareAlpha * (4 + f * (4 - 3 * cosSquareAlpha))
            lambda =
                L + (1 - C) * f * sinAlpha * (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)))
            // Stops once the relative change in lambda falls below epsilon; otherwise the loop
            // ends after repeatCount passes.
            if (abs((lambda - lambdaPrime) / lambda) < epsilon) break
        }
        // Distance in metres
        val s: Double = b * A * (sigma - deltaSigma)

        // Converting to Float keeps only about seven significant digits of the metre value.
        return s.toFloat()
    }

    val isTimestampKnown: Boolean
        get() = true

    override fun getAltitude(): Double = altitude

    val isProviderKnown: Boolean
        get() = true

    override fun getSpeedAccuracy(): Float = speedAccuracyMetersPerSecond

    /**
     * A recording keeps all three accuracies of a fix, so they are always present.
     */
    override fun hasSpeedAccuracy(): Boolean = true

    override fun hasBearingAccuracy(): Boolean = true

    override fun hasVerticalAccuracy(): Boolean = true

    override fun hasBearing(): Boolean = ((HAS_BEARING_MASK) and flags) != 0

    override fun getVerticalAccuracy(): Float = verticalAccuracyMeters

    override fun getBearingAccuracy(): Float = bearingAccuracyDegrees

    override fun getBearing(): Float = bearing

    override fun getLatitude(): Double = latitude

    override fun hasAltitude(): Boolean = (HAS_ALTITUDE_MASK and flags) != 0

    override fun getProvider(): String? = provider

    override fun getSpeed(): Float = speed

    override fun hasAccuracy(): Boolean = (HAS_HORIZONTAL_ACCURACY_MASK and flags) != 0

    override fun getLongitude(): Double = longitude

    override fun getAccuracy(): Float = accuracy

    override fun hasSpeed(): Boolean = (HAS_SPEED_MASK and flags) != 0

    override fun getElapsedRealtimeNanos(): Long {
        return elapsedRealtimeNanos
    }

    /**
     * Floating-point fields are compared with compareTo, so NaN equals NaN and 0.0 differs from
     * -0.0. Both clocks are included, so two fixes that differ only by a time shift are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordedLocationData) return false

        if (flags != other.flags) return false
        if (altitude.compareTo(other.altitude) != 0) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (bearing.compareTo(other.bearing) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (provider != other.provider) return false
        if (elapsedRealtimeNanos != other.elapsedRealtimeNanos) return false
        if (time != other.time) return false
        if (verticalAccuracyMeters.compareTo(other.verticalAccuracyMeters) != 0) return false
        if (speedAccuracyMetersPerSecond.compareTo(other.speedAccuracyMetersPerSecond) != 0) return false
        return bearingAccuracyDegrees.compareTo(other.bearingAccuracyDegrees) == 0
    }

    /**
     * Uses the same fields in the same order as equals; the boxed hash of each Double and Float
     * agrees with the compareTo equality used there.
     */
    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + altitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + elapsedRealtimeNanos.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + verticalAccuracyMeters.hashCode()
        result = 31 * result + speedAccuracyMetersPerSecond.hashCode()
        result = 31 * result + bearingAccuracyDegrees.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecordedLocationData(flags=$flags, altitude=$altitude, accuracy=$accuracy, bearing=$bearing, latitude=$latitude, longitude=$longitude, speed=$speed, provider=$provider, elapsedRealtimeNanos=$elapsedRealtimeNanos, time=$time, verticalAccuracyMeters=$verticalAccuracyMeters, speedAccuracyMetersPerSecond=$speedAccuracyMetersPerSecond, bearingAccuracyDegrees=$bearingAccuracyDegrees)"
    }


}
