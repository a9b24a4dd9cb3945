/*
 * Bundles a UTC offset, the app version, a DeviceTuple and a timestamp into a "config_block"
 * record for Gson, and adds a constant "version" field. Equality and hashing run over the version
 * and all four constructor fields. The device comparison is handed to DeviceTuple's own equals and
 * hashCode.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import app.sensor.SensorMarker2
import app.sensor.Named
import com.google.gson.annotations.SerializedName

class ConfigTuple(
    @field:SerializedName("utc_offset") private val utcOffset: String,
    @field:SerializedName("app_version") private val appVersion: String,
    @field:SerializedName("device") private val device: DeviceTuple,
    @field:SerializedName("ts") private val ts: Long
) : BaseData(), Tuple, Named, SensorMarker2 {
    /**
     * Fixed at "2" for every instance and written as "version". Because it is constant it never
     * makes two ConfigTuples unequal, but it still seeds hashCode.
     */
    @SerializedName("version")
    private val version: String = "2"

    override fun name(): String {
        return "config_block"
    }

    override fun hashCode(): Int {
        val result: Int = version.hashCode()
        val utcOffset1: Int = 31 * result + utcOffset.hashCode()
        val appVersion1: Int = 31 * utcOffset1 + appVersion.hashCode()
        val device1: Int = 31 * appVersion1 + device.hashCode()
        return 31 * device1 + ts.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConfigTuple) {
            return false
        }
        return when {
            this.version != other.version -> false
            this.utcOffset != other.utcOffset -> false
            this.appVersion != other.appVersion -> false
            this.device != other.device -> false
            else -> this.ts == other.ts
        }
    }

    override fun toString(): String =
        "ConfigTuple(version=${this.version}, utcOffset=${this.utcOffset}, appVersion=${this.appVersion}, device=${this.device}, ts=${this.ts})"
}
