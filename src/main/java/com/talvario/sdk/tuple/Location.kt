/*
 * Holds one location fix as an immutable value that can be built from a platform location, passed
 * through a Parcel or Java serialization, and turned into JSON by the serializer and deserializer
 * beside it. The platform constructor cleans the raw fix: NaN coordinates become 0.0, missing
 * accuracy, speed and bearing become -1, and times outside a fixed window are replaced by the
 * clock. The companion object writes and reads the Parcel fields in one fixed order and holds the
 * one-time flag for the coerced-epoch warning, which resetStats clears. Equality and hashing cover
 * position, motion, accuracies and source but not the timestamps.
 */
package com.talvario.sdk.tuple

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.internal.types.LocationSource
import com.talvario.sdk.util.MathUtil
import kotlinx.parcelize.Parceler
import java.io.Serializable
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * Lint's missing-CREATOR check is silenced on the class; the CREATOR field is declared by hand in
 * the companion object.
 */
@SuppressLint("ParcelCreator")
data class Location(val ts: Long, val lat: Double, val lon: Double, val altitude: Double,
                     val horizontalAccuracy: Float, val speed: Float, val heading: Float,
                     val epoch: Long, val isFromMockProvider: Boolean?, val source: LocationSource,
                     val verticalAccuracy: Double? = null, val speedAccuracy: Double? = null,
                     val headingAccuracy: Double? = null, @Transient val isLocationLogged: Boolean = false) : Tuple,
    Serializable, Parcelable,
    Cloneable {
    /**
     * Converts the millisecond epoch to seconds, so an epoch of 1500 gives 1.5.
     */
    val time: Double // seconds since 1970
            = epoch / 1000f.toDouble()

    val isGPS: Boolean
        get() = source == LocationSource.GPS

    /**
     * The same sane time goes into both ts and epoch, and false for the mock flag becomes null. A
     * provider other than gps or fused, including null, maps to NETLOC. Vertical, speed and
     * bearing accuracies are read only on API level 26 and up and stay null otherwise.
     */
    @JvmOverloads
    constructor(l: android.location.Location, isLocationLogged: Boolean = false) : this(
        getSaneTime(l.time),
        if (l.latitude.isNaN()) 0.0 else l.latitude,
        if (l.longitude.isNaN()) 0.0 else l.longitude,
        if (l.altitude.isNaN()) 0.0 else l.altitude,
        if (l.hasAccuracy() && !l.accuracy.isNaN()) l.accuracy else INVALID_ACCURACY,
        if (l.hasSpeed() && !l.speed.isNaN()) l.speed else INVALID_SPEED,
        if (l.hasBearing() && !l.bearing.isNaN()) l.bearing else INVALID_BEARING,
        getSaneTime(l.time),
        if (l.isFromMockProvider) true else null,
        when (l.provider) {
            "gps" -> LocationSource.GPS
            "fused" -> LocationSource.FUSED
            else -> LocationSource.NETLOC
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && l.hasVerticalAccuracy() && !l.verticalAccuracyMeters.isNaN()) l.verticalAccuracyMeters.toDouble() else null,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && l.hasSpeedAccuracy() && !l.speedAccuracyMetersPerSecond.isNaN()) l.speedAccuracyMetersPerSecond.toDouble() else null,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && l.hasBearingAccuracy() && !l.bearingAccuracyDegrees.isNaN()) l.bearingAccuracyDegrees.toDouble() else null,
        isLocationLogged
    ) {
        // Epoch differs from l.time only when getSaneTime replaced an out-of-range time; the
        // warning is logged once until resetStats clears the flag.
        if (l.time != epoch && !sDidCoercedEpoch) {
            sDidCoercedEpoch = true
            CLog.w("Location", "Coerced epoch " + l.time + " -> " + epoch)
        }
    }


    /**
     * Uses accuracy 1, zero speed and heading, GPS source and an epoch of 0, so time is 0.0 and
     * the age in toString equals the whole current clock value.
     */
    @JvmOverloads
    constructor(lat: Double, lon: Double, isLocationLogged: Boolean = false) : this(
        Clock.now(),
        lat,
        lon,
        0.0,
        1f,
        0f,
        0f,
        0,
        null,
        LocationSource.GPS,
        isLocationLogged = isLocationLogged
    )

    /**
     * The platform's distanceBetween fills the array's first slot with the distance in meters.
     */
    fun distanceTo(l: Location): Float {
        val fs = FloatArray(1)
        android.location.Location.distanceBetween(lat, lon, l.lat, l.lon, fs)
        return fs[0]
    }

    /**
     * The data-class copy carries over every constructor property, including ts and
     * isLocationLogged.
     */
    public override fun clone(): Location {
        return copy()
    }

    /**
     * Numbers are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. ts, epoch,
     * the mock flag and isLocationLogged are ignored, so two fixes taken at different times can be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Location

        if (other.lat.compareTo(lat) != 0) return false
        if (other.lon.compareTo(lon) != 0) return false
        if (other.altitude.compareTo(altitude) != 0) return false
        if (other.horizontalAccuracy.compareTo(horizontalAccuracy) != 0) return false
        if (other.speed.compareTo(speed) != 0) return false
        if (other.heading.compareTo(heading) != 0) return false
        if (!MathUtil.isDoubleEqual(other.verticalAccuracy, verticalAccuracy)) return false
        if (!MathUtil.isDoubleEqual(other.speedAccuracy, speedAccuracy)) return false
        if (!MathUtil.isDoubleEqual(other.headingAccuracy, headingAccuracy)) return false
        if (source != other.source) return false

        return true
    }

    /**
     * Folds each double's 64 bits into 32 by xoring the high half onto the low half, then chains
     * the fields that equals compares with the multiply-by-31 pattern.
     */
    override fun hashCode(): Int {
        var result: Int
        val tmp: Long = lat.toBits()
        result = (tmp xor (tmp ushr 32)).toInt()
        val tmp2: Long = lon.toBits()
        result = 31 * result + (tmp2 xor (tmp2 ushr 32)).toInt()
        val tmp3: Long = altitude.toBits()
        result = 31 * result + (tmp3 xor (tmp3 ushr 32)).toInt()
        result = 31 * result + (if (horizontalAccuracy != 0f) horizontalAccuracy.hashCode() else 0)
        result = 31 * result + (if (speed != 0f) speed.hashCode() else 0)
        result = 31 * result + (if (heading != 0f) heading.hashCode() else 0)
        result = 31 * result + source.hashCode()
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        result = 31 * result + (speedAccuracy?.hashCode() ?: 0)
        result = 31 * result + (headingAccuracy?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints lat and lon only when isLocationLogged is set and shows X otherwise; age is
     * Clock.now() minus epoch.
     */
    override fun toString(): String {
        return "[src=$source, lat=${if (isLocationLogged) lat else "X"}, lon=${if (isLocationLogged) lon else "X"}, altitude=$altitude, horizontalAccuracy=$horizontalAccuracy, speed=$speed, heading=$heading, ts=$ts, source=$source, age=${Clock.now() - epoch}, verticalAccuracy=$verticalAccuracy, speedAccuracy=$speedAccuracy, headingAccuracy=$headingAccuracy]"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The companion's write is an extension, so it needs the companion as an extra receiver.
        with(Companion) { this@Location.write(out, flags) }
    }

    /**
     * Hands reading to the companion's create, so both the Parcelable and Parceler paths use one
     * layout.
     */
    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return create(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object : Parceler<Location> {
        private const val serialVersionUID = -8731107216262539631L

        /**
         * JSON key of the boolean GPS flag that the deserializer reads when no source key is
         * present.
         */
        const val LEGACY_IS_GPS_FLAG_KEY: String = "gps"
        const val LOCATION_SOURCE_KEY: String = "source"

        /**
         * Markers the platform constructor uses for a missing value; -1 lies outside each field's
         * normal range.
         */
        const val INVALID_ACCURACY: Float = -1.0f
        const val INVALID_SPEED: Float = -1.0f
        const val INVALID_BEARING: Float = -1.0f

        // set once an out-of-range epoch has been coerced and logged
        private var sDidCoercedEpoch = false

        /**
         * Lets the coerced-epoch warning fire again on the next coercion.
         */
        @JvmStatic
        fun resetStats() {
            sDidCoercedEpoch = false
        }

        private const val EARLIEST_SANE_TIME: Long =
            1483228800000L // 1/1/2017 as milliseconds since 1970
        private const val LATEST_SANE_TIME: Long = 1893456000000L // 1/1/2030

        // Falls back to the current time when the given time is outside the sane range.
        private fun getSaneTime(time: Long): Long {
            // For example, a time of 0 is below the window, so Clock.now() is used; if that is
            // also outside the window, the system wall clock is returned without a further check.
            return if (time < EARLIEST_SANE_TIME || time > LATEST_SANE_TIME) {
                var saneTime = Clock.now()
                if (saneTime < EARLIEST_SANE_TIME || saneTime > LATEST_SANE_TIME)
                    saneTime = System.currentTimeMillis()
                saneTime
            } else {
                time
            }
        }

        /**
         * Static field, because Android looks up CREATOR by that name to rebuild a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()

        /**
         * A Parcel has no field names, so this order must match create exactly. Null accuracies
         * are written as 0.0 and the source as 0, 1 or 2.
         */
        override fun Location.write(parcel: Parcel, flags: Int) {
            parcel.writeDouble(lat)
            parcel.writeDouble(lon)
            parcel.writeDouble(altitude)
            parcel.writeFloat(horizontalAccuracy)
            parcel.writeFloat(speed)
            parcel.writeFloat(heading)
            parcel.writeLong(epoch)
            parcel.writeInt(
                when (source) {
                    LocationSource.NETLOC -> 0
                    LocationSource.GPS -> 1
                    LocationSource.FUSED -> 2
                }
            )
            parcel.writeInt(if (isFromMockProvider == true) 1 else 0)
            parcel.writeDouble(verticalAccuracy ?: 0.0)
            parcel.writeDouble(speedAccuracy ?: 0.0)
            parcel.writeDouble(headingAccuracy ?: 0.0)
        }

        /**
         * ts is not in the parcel, so the rebuilt fix gets the current Clock.now(). A mock flag of
         * 0 becomes null, isLocationLogged falls back to false, and an unknown source code maps to
         * NETLOC.
         */
        override fun create(parcel: Parcel): Location {
            val latitude = parcel.readDouble()
            val longitude = parcel.readDouble()
            val altitude = parcel.readDouble()
            val horizontalAccuracy = parcel.readFloat()
            val speed = parcel.readFloat()
            val heading = parcel.readFloat()
            val time = parcel.readLong()
            val source = when (parcel.readInt()) {
                1 -> LocationSource.GPS
                2 -> LocationSource.FUSED
                else -> LocationSource.NETLOC
            }

            val isFromMockProvider = parcel.readInt() == 1

            // A 0.0 here reads back as null, mirroring write, so an accuracy that was exactly 0.0
            // also comes back as null.
            val verticalAccuracy = parcel.readDouble().let { if (it == 0.0) null else it }
            val speedAccuracy = parcel.readDouble().let { if (it == 0.0) null else it }
            val headingAccuracy = parcel.readDouble().let { if (it == 0.0) null else it }

            return Location(
                Clock.now(),
                latitude,
                longitude,
                altitude,
                horizontalAccuracy,
                speed,
                heading,
                time,
                if (isFromMockProvider) true else null,
                source,
                verticalAccuracy,
                speedAccuracy,
                headingAccuracy,
            )
        }
    }
}
