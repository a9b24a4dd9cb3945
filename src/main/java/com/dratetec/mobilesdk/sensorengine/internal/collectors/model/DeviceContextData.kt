/*
 * Holds one device-state snapshot that is both a Room row in the DeviceContextData table and a
 * Gson-serialized object: each constructor parameter carries its column name and its JSON key. Two
 * nested value classes group feature flags and extra settings into single fields. persist hands
 * the whole object to the database's device-context DAO. encode rewrites battery level and
 * timestamp in place through the supplied FixedFloatEncoder, so any later insert or serialization
 * sees the rewritten values. Equality and hashing cover every field, including the generated id.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sensor.FixedFloatEncoder
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName

/**
 * Snapshot of the device state, stored in the DeviceContextData table.
 */
@Entity(tableName = "DeviceContextData")
class DeviceContextData(
    @SerializedName("app_version") @ColumnInfo(name = "app_version") val appVersion: String,
    @SerializedName("bar") @ColumnInfo(name = "bar") val backgroundRefresh: Int,
    @SerializedName("battery_level") @ColumnInfo(name = "battery_level") var batteryLevel: Float,
    @SerializedName("reason") @ColumnInfo(name = "reason") val heartbeatReason: String,
    @SerializedName("powered") @ColumnInfo(name = "powered") val isPowered: Int,
    @SerializedName("low_power_mode") @ColumnInfo(name = "low_power_mode") val lowPowerMode: Int,
    @SerializedName("app_usage_perm") @ColumnInfo(name = "app_usage_perm") val permissionAppUsage: Int,
    @SerializedName("activity_perm")  @ColumnInfo(name = "activity_perm")  val permissionActivity: Int,
    @SerializedName("bluetooth_perm") @ColumnInfo(name = "bluetooth_perm") val permissionBluetooth: Int,
    @SerializedName("gps_loc") @ColumnInfo(name = "gps_loc") val permissionGps: Int,
    @SerializedName("user_notify") @ColumnInfo(name = "user_notify") val permissionNotify: Int,
    @SerializedName("phone_call_perm") @ColumnInfo(name = "phone_call_perm") val permissionPhone: Int,
    @SerializedName("sms_perm") @ColumnInfo(name = "sms_perm") val permissionSms: Int,
    @SerializedName("wifi_loc") @ColumnInfo(name = "wifi_loc") val permissionWifi: Int,
    @SerializedName("push_enabled") @ColumnInfo(name = "push_enabled") val pushEnabled: Int,
    @SerializedName("sdk_version") @ColumnInfo(name = "sdk_version") val sdkVersion: String,
    @SerializedName("time_unix_epoch") @ColumnInfo(name = "time_unix_epoch") var timestamp: Long,
    @SerializedName("time_zone") @ColumnInfo(name = "time_zone") val timeZone: Int,
    @SerializedName("tracking_state") @ColumnInfo(name = "tracking_state") override var trackingState: String,
    @SerializedName("tracking_config_version") @ColumnInfo(name = "tracking_config_version") val version: String,
    @SerializedName("on_phone_features") @ColumnInfo(name = "on_phone_features") val onPhoneFeatures: OnPhoneFeatures,
    @SerializedName("push_id") @ColumnInfo(name = "push_id") val pushNotificationId: String?,
    @SerializedName("push_name") @ColumnInfo(name = "push_name") val pushNotificationName: String?,
    @SerializedName("push_notification_config_id") @ColumnInfo(name = "push_notification_config_id") val pushNotificationConfigId: String?,
    @SerializedName("os_version") @ColumnInfo(name = "os_version") val osVersion: String,
    @SerializedName("device_model") @ColumnInfo(name = "device_model") val deviceModel: String,
    @SerializedName("device_type") @ColumnInfo(name = "device_type") val deviceType: String,
    @SerializedName("additional_info") @ColumnInfo(name = "additional_info") val additionalInfo: AdditionalInfo,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @Transient val id: Long
) : SignificantData(), PersistsState, Persisted, FixedFloatEncodable {

    // Groups four feature flags into one field, serialized as a nested JSON object under
    // on_phone_features. Gson writes them under the snake_case keys given, not the property names.
    // The properties are private, so outside code only meets them through toString, equals and
    // hashCode.
    class OnPhoneFeatures(
        @SerializedName("gps_crash_enabled") private val crashDetectionEnabled: Int,
        @SerializedName("enhanced_trip_data_enabled") private val enhancedTripDataEnabled: Int,
        @SerializedName("no_location_data_enabled") private val noLocationDataEnabled: Int,
        @SerializedName("hard_brake_alert_enabled") private val hardBrakeAlertEnabled: Int
    ) {
        /**
         * The no-argument form goes through the Int constructor below, which reaches the primary
         * constructor with -1 in all four flags. A default OnPhoneFeatures therefore equals any
         * other one built the same way.
         */
        constructor() : this(0)

        constructor(
            i: Int
        ) : this(-1, -1, -1, -1)

        /**
         * Names each flag by its Kotlin property rather than its JSON key, so a default instance
         * prints as OnPhoneFeatures(crashDetectionEnabled=-1, enhancedTripDataEnabled=-1, ...).
         */
        override fun toString(): String {
            return "OnPhoneFeatures(crashDetectionEnabled=$crashDetectionEnabled, " +
                    "enhancedTripDataEnabled=$enhancedTripDataEnabled, " +
                    "noLocationDataEnabled=$noLocationDataEnabled, " +
                    "hardBrakeAlertEnabled=$hardBrakeAlertEnabled)"
        }

        /**
         * Folds the four flags in declaration order with the factor 31, and Int arithmetic wraps
         * on overflow. For the all -1 default: -1, then 31*-1-1 = -32, then 31*-32-1 = -993, then
         * 31*-993-1 = -30784.
         */
        override fun hashCode(): Int {
            var result = crashDetectionEnabled
            result = 31 * result + enhancedTripDataEnabled
            result = 31 * result + noLocationDataEnabled
            result = 31 * result + hardBrakeAlertEnabled
            return result
        }

        /**
         * Equal only to another OnPhoneFeatures with the same four flag values. It reads the other
         * object's private properties, which Kotlin allows inside the same class. It checks
         * exactly the fields hashed above, so equal objects hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnPhoneFeatures) return false

            if (crashDetectionEnabled != other.crashDetectionEnabled) return false
            if (enhancedTripDataEnabled != other.enhancedTripDataEnabled) return false
            if (noLocationDataEnabled != other.noLocationDataEnabled) return false
            if (hardBrakeAlertEnabled != other.hardBrakeAlertEnabled) return false

            return true
        }
    }

    // Groups extra device and SDK settings into one field serialized under additional_info,
    // including a String-to-String versions map. Like OnPhoneFeatures, its properties are private
    // and reach outside code only through the overridden methods below.
    class AdditionalInfo(
        @SerializedName("battery_optimization_disabled") private val batteryOptimizationDisabled: Int,
        @SerializedName("auto_perm_removal") private val isAutoRevokeWhitelisted: Int,
        @SerializedName("sdk_mode") private val sdkMode: String,
        @SerializedName("standby_state") private val standbyState: Int,
        @SerializedName("location_accuracy") private val locationAccuracy: Int,
        @SerializedName("versions") private val versions: Map<String, String>,
        @SerializedName("dual_data_collection") private val dualDataCollection: Int,
        @SerializedName("fe_java_sensor_collection") private val feJavaSensorCollection: Int
    ) {
        /**
         * Default instance: -1 for every Int, an empty sdkMode and an empty versions map. Any two
         * defaults compare equal and hash alike.
         */
        constructor() : this(-1, -1, "", -1, -1, emptyMap(), -1, -1)

        /**
         * Embeds the whole versions map through its own toString, so the string grows with the
         * number of map entries.
         */
        override fun toString(): String {
            return "AdditionalInfo(batteryOptimizationDisabled=${batteryOptimizationDisabled}, " +
                    "isAutoRevokeWhitelisted=${isAutoRevokeWhitelisted}, " +
                    "sdkMode=${sdkMode}, " +
                    "standbyState=${standbyState}, " +
                    "locationAccuracy=${locationAccuracy}, " +
                    "versions=${versions}, " +
                    "dualDataCollection=${dualDataCollection}, " +
                    "feJavaSensorCollection=${feJavaSensorCollection})"
        }

        /**
         * Combines all eight fields in declaration order. The hashCode() calls on the first and
         * last Int fields return the Int itself, so those fields hash the same way as the plain
         * Ints between them. The versions map contributes its content hash, so two maps with the
         * same entries give the same result.
         */
        override fun hashCode(): Int {
            var result = batteryOptimizationDisabled.hashCode()
            result = 31 * result + isAutoRevokeWhitelisted
            result = 31 * result + sdkMode.hashCode()
            result = 31 * result + standbyState
            result = 31 * result + locationAccuracy
            result = 31 * result + versions.hashCode()
            result = 31 * result + dualDataCollection
            result = 31 * result + feJavaSensorCollection.hashCode()
            return result
        }

        /**
         * Compares the versions maps with !=, which calls equals and so compares entries by
         * content. Every field checked here is also hashed above, which keeps equal objects in the
         * same hash bucket.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdditionalInfo) return false

            if (batteryOptimizationDisabled != other.batteryOptimizationDisabled) return false
            if (isAutoRevokeWhitelisted != other.isAutoRevokeWhitelisted) return false
            if (sdkMode != other.sdkMode) return false
            if (standbyState != other.standbyState) return false
            if (locationAccuracy != other.locationAccuracy) return false
            if (versions != other.versions) return false
            if (dualDataCollection != other.dualDataCollection) return false
            if (feJavaSensorCollection != other.feJavaSensorCollection) return false

            return true
        }
    }

    override suspend fun persist(database: SensorEngineDatabase) {
        database.deviceContextDao().insert(this)
    }

    // Names each field by its Kotlin property, not its column or JSON key. For example,
    // heartbeatReason here is the reason column and version is tracking_config_version. The nested
    // objects print through their own toString.
    override fun toString(): String {
        return "DeviceContextData(" +
                "appVersion=$appVersion, " +
                "backgroundRefresh=$backgroundRefresh, " +
                "batteryLevel=$batteryLevel, " +
                "heartbeatReason=$heartbeatReason, " +
                "isPowered=$isPowered, " +
                "lowPowerMode=$lowPowerMode, " +
                "permissionAppUsage=$permissionAppUsage, " +
                "permissionActivity=$permissionActivity, " +
                "permissionBluetooth=$permissionBluetooth, " +
                "permissionGps=$permissionGps, " +
                "permissionNotify=$permissionNotify, " +
                "permissionPhone=$permissionPhone, " +
                "permissionSms=$permissionSms, " +
                "permissionWifi=$permissionWifi, " +
                "pushEnabled=$pushEnabled, " +
                "sdkVersion=$sdkVersion, " +
                "timestamp=$timestamp, " +
                "timeZone=$timeZone, " +
                "trackingState=$trackingState, " +
                "version=$version, " +
                "onPhoneFeatures=$onPhoneFeatures, " +
                "pushNotificationId=$pushNotificationId, " +
                "pushNotificationName=$pushNotificationName, " +
                "pushNotificationConfigId=$pushNotificationConfigId, " +
                "osVersion=$osVersion, " +
                "deviceModel=$deviceModel, " +
                "deviceType=$deviceType, " +
                "additionalInfo=$additionalInfo, " +
                "id=$id)"
    }

    // Hashes every field in declaration order, and the three nullable push fields contribute 0
    // when null. batteryLevel and timestamp are hashed at their current values, so calling encode
    // changes the hash of an object already held in a hash-based collection.
    override fun hashCode(): Int {
        var result = appVersion.hashCode()
        result = 31 * result + backgroundRefresh
        result = 31 * result + batteryLevel.hashCode()
        result = 31 * result + heartbeatReason.hashCode()
        result = 31 * result + isPowered
        result = 31 * result + lowPowerMode
        result = 31 * result + permissionAppUsage
        result = 31 * result + permissionActivity
        result = 31 * result + permissionBluetooth
        result = 31 * result + permissionGps
        result = 31 * result + permissionNotify
        result = 31 * result + permissionPhone
        result = 31 * result + permissionSms
        result = 31 * result + permissionWifi
        result = 31 * result + pushEnabled
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + timeZone
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + onPhoneFeatures.hashCode()
        result = 31 * result + (pushNotificationId?.hashCode() ?: 0)
        result = 31 * result + (pushNotificationName?.hashCode() ?: 0)
        result = 31 * result + (pushNotificationConfigId?.hashCode() ?: 0)
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + additionalInfo.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    // Two snapshots are equal only when every field matches, id included. Identical device states
    // saved as separate rows with different ids are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceContextData) return false

        if (appVersion != other.appVersion) return false
        if (backgroundRefresh != other.backgroundRefresh) return false
        if (batteryLevel.compareTo(other.batteryLevel) != 0) return false
        if (heartbeatReason != other.heartbeatReason) return false
        if (isPowered != other.isPowered) return false
        if (lowPowerMode != other.lowPowerMode) return false
        if (permissionAppUsage != other.permissionAppUsage) return false
        if (permissionActivity != other.permissionActivity) return false
        if (permissionBluetooth != other.permissionBluetooth) return false
        if (permissionGps != other.permissionGps) return false
        if (permissionNotify != other.permissionNotify) return false
        if (permissionPhone != other.permissionPhone) return false
        if (permissionSms != other.permissionSms) return false
        if (permissionWifi != other.permissionWifi) return false
        if (pushEnabled != other.pushEnabled) return false
        if (sdkVersion != other.sdkVersion) return false
        if (timestamp != other.timestamp) return false
        if (timeZone != other.timeZone) return false
        if (trackingState != other.trackingState) return false
        if (version != other.version) return false
        // The nested objects are compared with their overridden equals, field by field, not by
        // reference.
        if (onPhoneFeatures != other.onPhoneFeatures) return false
        if (pushNotificationId != other.pushNotificationId) return false
        if (pushNotificationName != other.pushNotificationName) return false
        if (pushNotificationConfigId != other.pushNotificationConfigId) return false
        if (osVersion != other.osVersion) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceType != other.deviceType) return false
        if (additionalInfo != other.additionalInfo) return false
        if (id != other.id) return false

        return true
    }

    // Passes battery level and timestamp through the fixed-float encoder.
    override fun encode(encoder: FixedFloatEncoder) {
        // Overwrites the mutable battery level with the encoder's rounded value, passing 10 as the
        // precision argument. The Float is widened to Double for the call and narrowed back to
        // Float afterwards.
        batteryLevel = encoder.roundToPrecision(batteryLevel.toDouble(), 10).toFloat()
        // Passes the timestamp through millisToSeconds, rounds with precision argument 11, then
        // truncates to Long. The field is replaced, so a second encode call would convert the
        // already converted value again.
        timestamp = encoder.roundToPrecision(encoder.millisToSeconds(timestamp), 11).toLong()
    }
}
