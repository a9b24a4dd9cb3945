/*
 * Builds the payload for one batch of sensor points for Gson serialization. The @Transient fields
 * keep the constructor inputs and Gson skips them by default, while the @SerializedName fields
 * carry device, app and session metadata plus the points. init computes every serialized value
 * once, so later changes in the sources are not picked up. The points go under one sensor key
 * chosen by the class of the first element, and the other sensor maps stay null, which Gson omits
 * by default. equals, hashCode and toString use only the transient inputs.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import android.os.Build
import app.sensor.ConfigSource
import app.sensor.EnabledCheck2
import app.sensor.KeyValueSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.google.gson.annotations.SerializedName

/**
 * T has no bound, so only the type checks in init decide which sensor key a batch uses; points of
 * any class not tested there give a payload with metadata only.
 */
class UploadChunk<T>(
    points: List<T>,
    sessionProvider: ConfigSource,
    versionInfo: KeyValueSource,
    wifiInfo: EnabledCheck2,
    deviceId: String,
    driverId: String,
) {

    /**
     * Used only by equals, hashCode and toString; its name is copied into installId.
     */
    @Transient
    private val sessionProvider: ConfigSource

    /**
     * Set to false in init and never changed, so in equals and hashCode it never tells two chunks
     * apart.
     */
    @Transient
    private val lastPoint: Boolean

    /**
     * The same list object is also placed in whichever sensor map gets filled, so the points are
     * serialized there, not under this field.
     */
    @Transient
    private val points: List<T>

    /**
     * Read once in init to fill wifiConnected, so the serialized flag is a snapshot taken at
     * construction.
     */
    @Transient
    private val wifiInfo: EnabledCheck2

    @Transient
    private val versionInfo: KeyValueSource

    @SerializedName(value = "device_id")
    private val deviceId: String

    @SerializedName(value = "driver_id")
    private val driverId: String

    /**
     * Taken from versionInfo.value, while appVersion below comes from versionInfo.key.
     */
    @SerializedName(value = "app_id")
    private val appId: String

    @SerializedName(value = "app_version")
    private val appVersion: String

    /**
     * Holds Build.MODEL, and deviceName and nickname copy it, so all three serialize to the same
     * string.
     */
    @SerializedName(value = "device_model")
    private val deviceModel: String

    @SerializedName(value = "device_name")
    private val deviceName: String

    @SerializedName(value = "device_type")
    private val deviceType: String

    /**
     * Filled from sessionProvider.name.
     */
    @SerializedName(value = "install_id")
    private val installId: String

    @SerializedName(value = "nickname")
    private val nickname: String

    /**
     * Filled from Build.VERSION.RELEASE, the release string of the running Android version.
     */
    @SerializedName(value = "os_version")
    private val osVersion: String

    @SerializedName(value = "schema_version")
    private val schemaVersion: Int

    /**
     * Fixed at 0 in init, like lastPoint, so every chunk built here serializes the same hint.
     */
    @SerializedName(value = "trip_end_hint")
    private val tripEndHint: Int

    /**
     * Encoded as an integer rather than a boolean: 1 when wifiInfo.isAvailable is true at
     * construction, 0 otherwise.
     */
    @SerializedName(value = "wifi_connected")
    private val wifiConnected: Int

    /**
     * Each sensor field is either null or a one-entry map keyed "points", so a filled one
     * serializes as a nested object, e.g. "gps": {"points": [...]}.
     */
    @SerializedName(value = "gps")
    private val gpsPoints: HashMap<String, List<T>>?

    @SerializedName(value = "event")
    private val eventPoints: HashMap<String, List<T>>?

    @SerializedName(value = "accelerometer")
    private val accelerometerPoints: HashMap<String, List<T>>?

    @SerializedName(value = "magnetometer")
    private val magnetometerPoints: HashMap<String, List<T>>?

    @SerializedName(value = "gyroscope")
    private val gyroscopePoints: HashMap<String, List<T>>?

    @SerializedName(value = "gravity")
    private val gravityPoints: HashMap<String, List<T>>?

    @SerializedName(value = "quaternion")
    private val quaternionPoints: HashMap<String, List<T>>?

    @SerializedName(value = "state")
    private val statePoints: HashMap<String, List<T>>?

    @SerializedName(value = "infraction")
    private val infractionPoints: HashMap<String, List<T>>?

    @SerializedName(value = "calibrated_magnetometer")
    private val calibratedMagnetometerPoints: HashMap<String, List<T>>?

    @SerializedName(value = "activity")
    private val activityRecognitionPoints: HashMap<String, List<T>>?

    @SerializedName(value = "device_context")
    private val deviceContextPoints: HashMap<String, List<T>>?

    @SerializedName(value = "client_event")
    private val clientEventPoints: HashMap<String, List<T>>?

    @SerializedName(value = "geofence")
    private val geofencePoints: HashMap<String, List<T>>?

    @SerializedName(value = "pressure")
    private val pressurePoints: HashMap<String, List<T>>?

    @SerializedName(value = "user-acceleration")
    private val userAccelPoints: HashMap<String, List<T>>?

    @SerializedName(value = "sigmo")
    private val sigmoPoints: HashMap<String, List<T>>?

    @SerializedName(value = "bluetooth")
    private val bluetoothPoints: HashMap<String, List<T>>?

    init {
        this.points = points
        this.sessionProvider = sessionProvider
        this.versionInfo = versionInfo
        this.wifiInfo = wifiInfo
        this.deviceId = deviceId
        this.driverId = driverId
        this.lastPoint = false
        // The mapping is crossed: the source's value becomes app_id and its key becomes
        // app_version.
        this.appId = versionInfo.value
        this.appVersion = versionInfo.key
        this.deviceModel = Build.MODEL
        // deviceModel must already be assigned here, since Kotlin rejects reading a val before its
        // assignment; nickname then copies this in turn.
        this.deviceName = this.deviceModel
        this.deviceType = "ANDROID"
        this.installId = sessionProvider.name
        this.nickname = deviceName
        this.osVersion = Build.VERSION.RELEASE
        // Every chunk declares schema version 2 no matter which sensor type it carries.
        this.schemaVersion = 2
        this.tripEndHint = 0
        this.wifiConnected = if (wifiInfo.isAvailable) 1 else 0
        // Only the map matching the type of the first point is filled, the others stay null
        this.accelerometerPoints =
            if (points.isNotEmpty() && points[0] is AccelerometerData) {
                // Only element 0 is tested. For example, a list whose first item is
                // AccelerometerData is stored whole here even if later items are of other classes,
                // and an empty list leaves every sensor map null.
                hashMapOf("points" to points)
            } else { null }
        this.activityRecognitionPoints =
            if (points.isNotEmpty() && points[0] is ActivityRecognitionData) {
                // ActivityRecognitionData is serialized under the shorter key "activity".
                hashMapOf("points" to points)
            } else { null }
        this.bluetoothPoints =
            if (points.isNotEmpty() && points[0] is BluetoothData) {
                hashMapOf("points" to points)
            } else { null }
        this.calibratedMagnetometerPoints =
            if (points.isNotEmpty() && points[0] is CalibratedMagnetometerData) {
                hashMapOf("points" to points)
            } else { null }
        this.clientEventPoints =
            if (points.isNotEmpty() && points[0] is ClientEventData) {
                hashMapOf("points" to points)
            } else { null }
        this.deviceContextPoints =
            if (points.isNotEmpty() && points[0] is DeviceContextData) {
                hashMapOf("points" to points)
            } else { null }
        this.eventPoints =
            if (points.isNotEmpty() && points[0] is EventData) {
                hashMapOf("points" to points)
            } else { null }
        this.geofencePoints =
            if (points.isNotEmpty() && points[0] is GeofenceData) {
                hashMapOf("points" to points)
            } else { null }
        this.gpsPoints =
            if (points.isNotEmpty() && points[0] is LocationData) {
                // LocationData is serialized under the key "gps".
                hashMapOf("points" to points)
            } else { null }
        this.gravityPoints =
            if (points.isNotEmpty() && points[0] is GravityData) {
                hashMapOf("points" to points)
            } else { null }
        this.gyroscopePoints =
            if (points.isNotEmpty() && points[0] is GyroscopeData) {
                hashMapOf("points" to points)
            } else { null }
        this.infractionPoints =
            if (points.isNotEmpty() && points[0] is InfractionData) {
                hashMapOf("points" to points)
            } else { null }
        this.magnetometerPoints =
            if (points.isNotEmpty() && points[0] is MagnetometerData) {
                hashMapOf("points" to points)
            } else { null }
        this.pressurePoints =
            if (points.isNotEmpty() && points[0] is PressureData) {
                hashMapOf("points" to points)
            } else { null }
        this.quaternionPoints =
            if (points.isNotEmpty() && points[0] is QuaternionData) {
                hashMapOf("points" to points)
            } else { null }
        this.sigmoPoints =
            if (points.isNotEmpty() && points[0] is SignificantMotionData) {
                // SignificantMotionData is serialized under the key "sigmo".
                hashMapOf("points" to points)
            } else { null }
        this.statePoints =
            if (points.isNotEmpty() && points[0] is StateData) {
                hashMapOf("points" to points)
            } else { null }
        this.userAccelPoints =
            if (points.isNotEmpty() && points[0] is UserAccelerationData) {
                // UserAccelerationData uses the hyphenated key "user-acceleration", unlike the
                // underscored multi-word keys such as "device_context".
                hashMapOf("points" to points)
            } else { null }
    }

    /**
     * Mixes the same seven inputs that equals compares, using the multiplier 31. Derived metadata
     * such as Build.MODEL is left out, so chunks built from equal inputs always hash alike.
     */
    override fun hashCode(): Int {
        var result = if (lastPoint) 1 else 0
        result = 31 * result + points.hashCode()
        result = 31 * result + sessionProvider.hashCode()
        result = 31 * result + versionInfo.hashCode()
        result = 31 * result + wifiInfo.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type argument is erased at runtime, so chunks of any T are compared by their fields,
        // and equal point lists match whatever the declared T.
        if (other !is UploadChunk<*>) return false

        if (lastPoint != other.lastPoint) return false
        if (points != other.points) return false
        if (sessionProvider != other.sessionProvider) return false
        if (versionInfo != other.versionInfo) return false
        if (wifiInfo != other.wifiInfo) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    /**
     * Prints the transient inputs under their Kotlin names, not the serialized fields, so log
     * output does not show the payload that is uploaded.
     */
    override fun toString(): String {
        return "UploadChunk(" +
                "lastPoint=$lastPoint, " +
                "points=$points, " +
                "sessionProvider=$sessionProvider, " +
                "versionInfo=$versionInfo, " +
                "wifiInfo=$wifiInfo, " +
                "deviceId=$deviceId, " +
                "driverId=$driverId" +
            ")"
    }
}
