/*
 * Stores a typed event, with a JSON object of values, as a row in the EventData table and as a
 * Gson object keyed by the SerializedName annotations. persist inserts it through the event DAO,
 * and encode converts the timestamp in place. Equality and hashing cover all four fields,
 * including the generated id.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sensor.FixedFloatEncoder
import com.google.gson.JsonObject
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName

/**
 * Generic event record: an event type with its values, stored in the EventData table.
 */
@Entity(tableName = "EventData")
class EventData(
    @SerializedName("type") @ColumnInfo(name = "type") val type: String,
    @SerializedName("values") @ColumnInfo(name = "values") val meta: JsonObject,
    @SerializedName("time_unix_epoch") @ColumnInfo(name = "time_unix_epoch") var timestamp: Long,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @Transient val id: Long
) : SignificantData(), Persisted, FixedFloatEncodable {

    override fun toString(): String {
        return "EventData(type=$type, meta=$meta, timestamp=$timestamp, id=$id)"
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + meta.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * meta is compared by JsonObject content, but because id also takes part, two events with the
     * same type, values and time saved as different rows are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventData) return false

        if (type != other.type) return false
        if (meta != other.meta) return false
        if (timestamp != other.timestamp) return false
        if (id != other.id) return false

        return true
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.eventDao().insert(this)
    }

    /**
     * Rewrites the timestamp through millisToSeconds with precision argument 11, so a repeated
     * call converts it again.
     */
    override fun encode(encoder: FixedFloatEncoder) {
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }
}
