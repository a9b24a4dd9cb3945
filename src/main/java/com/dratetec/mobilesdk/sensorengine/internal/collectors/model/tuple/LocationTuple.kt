/*
 * Holds one location fix for Gson: position, altitude, accuracy, speed, heading, an "epoch" in
 * milliseconds and a GPS flag. It also writes a derived "time" in seconds, so an epoch of 1500
 * gives a time of 1.5. Two members are @Transient and stay out of the JSON: the timestamp
 * overridden from UnprocessedTimestampData, and collectorOrigin. equals and hashCode still include
 * timestamp, so two tuples that serialize to identical JSON can be unequal.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UnprocessedTimestampData
import kotlin.reflect.KClass
import app.sensor.BaseCollector
import app.sensor.TupleCollector
import com.google.gson.annotations.SerializedName

class LocationTuple(
    @field:SerializedName("ts") private val ts: Long,
    @field:SerializedName("lat") val lat: Double,
    @field:SerializedName("lon") val lon: Double,
    @field:SerializedName("altitude") val altitude: Double,
    @field:SerializedName("horizontal_accuracy") val horizontalAccuracy: Float,
    @field:SerializedName("speed") val speed: Float,
    @field:SerializedName("heading") val heading: Float,
    @field:SerializedName("epoch") private val epoch: Long,
    @field:SerializedName("gps") val isGPS: Boolean,
    @field:SerializedName("vertical_accuracy") val verticalAccuracy: Double?,
    @field:SerializedName("speed_accuracy") val speedAccuracy: Double?,
    @field:SerializedName("heading_accuracy") val headingAccuracy: Double?,
    @Transient override var timestamp: Long
) : BaseData(), Tuple, UnprocessedTimestampData {

    /**
     * The floating-point fields are compared with compareTo, which treats NaN as equal to NaN and
     * 0.0 as different from -0.0, matching how Double and Float hashCode behave. The nullable
     * accuracies use boxed equals, which follows the same rules.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationTuple) return false

        if (ts != other.ts) return false
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        if (altitude.compareTo(other.altitude) != 0) return false
        if (horizontalAccuracy.compareTo(other.horizontalAccuracy) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (heading.compareTo(other.heading) != 0) return false
        if (epoch != other.epoch) return false
        if (isGPS != other.isGPS) return false
        if (verticalAccuracy != other.verticalAccuracy) return false
        if (speedAccuracy != other.speedAccuracy) return false
        if (headingAccuracy != other.headingAccuracy) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Combines all thirteen fields with multiplier 31, in the same order equals checks them. A
     * null accuracy adds 0.
     */
    override fun hashCode(): Int {
        var result = ts.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + horizontalAccuracy.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + heading.hashCode()
        result = 31 * result + epoch.hashCode()
        // booleans hash as 1 or 0
        result = 31 * result + (if (isGPS) 1 else 0)
        result = 31 * result + (verticalAccuracy?.hashCode() ?: 0)
        result = 31 * result + (speedAccuracy?.hashCode() ?: 0)
        result = 31 * result + (headingAccuracy?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationTuple(ts=$ts, lat=$lat, lon=$lon, altitude=$altitude, horizontalAccuracy=$horizontalAccuracy, speed=$speed, heading=$heading, epoch=$epoch, isGPS=$isGPS, verticalAccuracy=$verticalAccuracy, speedAccuracy=$speedAccuracy, headingAccuracy=$headingAccuracy, timestamp=$timestamp)"
    }

    // epoch converted from milliseconds to seconds
    @SerializedName("time")
    private val time: Double = epoch/1000.0
    /**
     * Always TupleCollector for this class. Because it is transient, Gson does not write it.
     */
    @Transient override val collectorOrigin: KClass<out BaseCollector<*>> =
        TupleCollector::class
}
