/*
 * Holds a coordinate pair with accuracy, speed and source, which Room embeds as columns inside
 * GeofenceData.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import app.sensor.GeofenceTarget
import app.sensor.locationSource
import com.google.gson.annotations.SerializedName

/**
 * horizontalAccuracy and speed are var so that GeofenceData.encode can overwrite them. The
 * coordinates and source stay fixed.
 */
data class GeofenceLocation(
    @SerializedName("latitude") @ColumnInfo(name = "latitude") val latitude: Double,
    @SerializedName("longitude") @ColumnInfo(name = "longitude") val longitude: Double,
    @SerializedName("horizontal_accuracy")
    @ColumnInfo(name = "horizontal_accuracy")
    var horizontalAccuracy: Float,
    @SerializedName("speed") @ColumnInfo(name = "speed") var speed: Float,
    @SerializedName("source") @ColumnInfo(name = "source") val source: String,
) {
    /**
     * Copies the target's fields, but source comes from locationSource(location).
     */
    constructor(location: GeofenceTarget) : this(
        latitude = location.latitude,
        longitude = location.longitude,
        horizontalAccuracy = location.accuracy,
        speed = location.speed,
        source = locationSource(location),
    )
}
