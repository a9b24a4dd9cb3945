/*
 * Holds one activity-recognition result as a Room row in ActivityData and as a Gson record. The
 * record holds the tracking config version, typed confidence predictions, a seconds timestamp and
 * the tracking state. Battery level and id are stored as columns, but @Transient keeps them out of
 * serialized output.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

/**
 * Unlike AccelerometerData, id has no default, so every caller must pass one. Passing 0 lets Room
 * generate the key. Room can store the predictions List only through a type converter.
 */
@Entity(tableName = "ActivityData")
data class ActivityRecognitionData(
    @field:SerializedName("tracking_config_version")
    @ColumnInfo(name = "tracking_config_version")
    val version: String,
    @field:SerializedName("predictions")
    @ColumnInfo(name = "predictions")
    val predictions: List<Predictions>,
    @field:SerializedName("time_unix_epoch")
    @ColumnInfo(name = "time_unix_epoch")
    val timestampSeconds: Long,
    @field:SerializedName("tracking_state")
    @ColumnInfo(name = "tracking_state")
    override var trackingState: String,
    @ColumnInfo(name = "battery_level")
    @Transient
    override val batteryLevel: Float,
    @ColumnInfo(name = "id")
    @Transient
    @PrimaryKey(autoGenerate = true) val id: Long,
) : BaseData(), Battery, StateAffecting, PersistsState, Persisted {
    /**
     * Each prediction pairs an activity type name with an integer confidence, serialized as type
     * and android_confidence.
     */
    data class Predictions(
        @field:SerializedName("android_confidence")
        @ColumnInfo(name = "android_confidence")
        val confidence: Int,
        @field:SerializedName("type")
        @ColumnInfo(name = "type")
        val type: String,
    )

    /**
     * The whole result is written as one row through the activity recognition DAO.
     */
    override suspend fun persist(database: SensorEngineDatabase) {
        database.activityRecognitionDao().insert(this)
    }
}
