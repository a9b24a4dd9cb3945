/*
 * Reads the rows of a Room query into DeviceContextData objects. The call method runs the query
 * against the DAO's database and looks up every column index once. It then walks the cursor one
 * row at a time. Text columns are read with an isNull check, numeric columns are read directly,
 * and two JSON columns are parsed with Gson through type tokens. The cursor is closed and the
 * query is released in a finally block, whether the reading succeeds or throws.
 */
package app.sensor

import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import java.util.concurrent.Callable

/**
 * Holds the DAO whose __db is queried, and the prepared statement that it owns until call releases
 * it.
 */
class DeviceContextQuery(
    private val database : DeviceContextDaoImpl,
    private val query :RoomSQLiteQuery) : Callable<List<DeviceContextData>> {
    override fun call(): List<DeviceContextData> {
        // The false argument tells Room not to copy the cursor first, and null means no
        // cancellation signal is passed.
        val cursor = query(database.__db, query, false, null)
        try {
            // All indexes are resolved before the loop. If the result lacks a column, the call
            // fails here, before any row is built.
            val appVersionIndex = getColumnIndexOrThrow(cursor, "app_version")
            val barIndex = getColumnIndexOrThrow(cursor, "bar")
            val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
            val consumedReasonIndex = getColumnIndexOrThrow(cursor, "reason")
            val chargingStatusIndex = getColumnIndexOrThrow(cursor, "powered")
            val lowPowerModeIndex = getColumnIndexOrThrow(cursor, "low_power_mode")
            val appUsagePermIndex = getColumnIndexOrThrow(cursor, "app_usage_perm")
            val activityPermIndex = getColumnIndexOrThrow(cursor, "activity_perm")
            val bluetoothPermIndex = getColumnIndexOrThrow(cursor, "bluetooth_perm")
            val gpsLocIndex = getColumnIndexOrThrow(cursor, "gps_loc")
            val userNotifyIndex = getColumnIndexOrThrow(cursor, "user_notify")
            val phoneCallPermIndex = getColumnIndexOrThrow(cursor, "phone_call_perm")
            val smsPermIndex = getColumnIndexOrThrow(cursor, "sms_perm")
            val wifiLocIndex = getColumnIndexOrThrow(cursor, "wifi_loc")
            val pushEnabledIndex = getColumnIndexOrThrow(cursor, "push_enabled")
            val sdkVersionIndex = getColumnIndexOrThrow(cursor, "sdk_version")
            val timeStampIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val timeZoneIndex = getColumnIndexOrThrow(cursor, "time_zone")
            val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
            val trackingConfigVersionIndex = getColumnIndexOrThrow(cursor, "tracking_config_version")
            val onPhoneFeaturesIndex = getColumnIndexOrThrow(cursor, "on_phone_features")
            val pushIdIndex = getColumnIndexOrThrow(cursor, "push_id")
            val pushNameIndex = getColumnIndexOrThrow(cursor, "push_name")
            val pushNotificationConfigIdIndex = getColumnIndexOrThrow(cursor, "push_notification_config_id")
            val osVersionIndex = getColumnIndexOrThrow(cursor, "os_version")
            val deviceModelIndex = getColumnIndexOrThrow(cursor, "device_model")
            val deviceTypeIndex = getColumnIndexOrThrow(cursor, "device_type")
            val additionalInfoIndex = getColumnIndexOrThrow(cursor, "additional_info")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            // The list is presized to the row count, so adding rows never has to regrow it.
            val output = ArrayList<DeviceContextData>(cursor.count)
            // The cursor starts before the first row, so an empty result skips the loop and
            // returns an empty list.
            while (cursor.moveToNext()) {
                val appVersion: String?
                appVersion = if (cursor.isNull(appVersionIndex)) null else cursor.getString(appVersionIndex)
                // Numeric columns get no isNull check, unlike the text columns around them.
                val bar = cursor.getInt(barIndex)
                val batteryLevel = cursor.getFloat(batteryLevelIndex)
                val consumedReason: String?
                consumedReason = if (cursor.isNull(consumedReasonIndex)) null else cursor.getString(consumedReasonIndex)
                val chargingState = cursor.getInt(chargingStatusIndex)
                val lowPowerState = cursor.getInt(lowPowerModeIndex)
                val appUsagePermState = cursor.getInt(appUsagePermIndex)
                val activityPermState = cursor.getInt(activityPermIndex)
                val bluetoothPermState = cursor.getInt(bluetoothPermIndex)
                val gpsState = cursor.getInt(gpsLocIndex)
                val userNotifyState = cursor.getInt(userNotifyIndex)
                val phoneCallPermState = cursor.getInt(phoneCallPermIndex)
                val smsPermState = cursor.getInt(smsPermIndex)
                val wifiLocState = cursor.getInt(wifiLocIndex)
                val notificationGranted = cursor.getInt(pushEnabledIndex)
                val sdkVersion: String?
                sdkVersion = if (cursor.isNull(sdkVersionIndex)) null else cursor.getString(sdkVersionIndex)
                // time_unix_epoch is read as a Long and passed through unchanged.
                val timeStamp = cursor.getLong(timeStampIndex)
                // The time zone is stored and read as an integer, not as a zone name.
                val timeZone = cursor.getInt(timeZoneIndex)
                val trackingState: String?
                trackingState = if (cursor.isNull(trackingStateIndex)) null else cursor.getString(trackingStateIndex)
                val trackingConfigVersion: String?
                trackingConfigVersion =
                    if (cursor.isNull(trackingConfigVersionIndex)) null else cursor.getString(trackingConfigVersionIndex)
                val onPhoneFeaturesJson: String?
                onPhoneFeaturesJson = if (cursor.isNull(onPhoneFeaturesIndex)) null else cursor.getString(onPhoneFeaturesIndex)
                // A new Gson is built for each row, and the type token supplies the full target
                // type for the JSON text.
                val onPhoneFeatures: DeviceContextData.OnPhoneFeatures = Gson().fromJson(
                    onPhoneFeaturesJson,
                    OnPhoneFeaturesTypeToken().type
                )
                val pushToken: String?
                pushToken = if (cursor.isNull(pushIdIndex)) null else cursor.getString(pushIdIndex)
                val pushName: String?
                pushName = if (cursor.isNull(pushNameIndex)) null else cursor.getString(pushNameIndex)
                val notificationConfigId: String?
                notificationConfigId =
                    if (cursor.isNull(pushNotificationConfigIdIndex)) null else cursor.getString(
                        pushNotificationConfigIdIndex
                    )
                val osVersion: String?
                osVersion = if (cursor.isNull(osVersionIndex)) null else cursor.getString(osVersionIndex)
                val deviceModel: String?
                deviceModel = if (cursor.isNull(deviceModelIndex)) null else cursor.getString(deviceModelIndex)
                val deviceType: String?
                deviceType = if (cursor.isNull(deviceTypeIndex)) null else cursor.getString(deviceTypeIndex)
                val additionalInfoJson: String?
                additionalInfoJson = if (cursor.isNull(additionalInfoIndex)) null else cursor.getString(additionalInfoIndex)
                val additionalInfo: DeviceContextData.AdditionalInfo = Gson().fromJson(
                    additionalInfoJson,
                    AdditionalInfoTypeToken().type
                )
                val id = cursor.getLong(idIndex)
                // The !! marks require non-null app_version, reason, sdk_version, tracking_state,
                // tracking_config_version, os_version, device_model and device_type. A NULL in any
                // of them throws and ends the whole call, while the three push columns may stay
                // null.
                output.add(
                    DeviceContextData(
                        appVersion!!,
                        bar,
                        batteryLevel,
                        consumedReason!!,
                        chargingState,
                        lowPowerState,
                        appUsagePermState,
                        activityPermState,
                        bluetoothPermState,
                        gpsState,
                        userNotifyState,
                        phoneCallPermState,
                        smsPermState,
                        wifiLocState,
                        notificationGranted,
                        sdkVersion!!,
                        timeStamp,
                        timeZone,
                        trackingState!!,
                        trackingConfigVersion!!,
                        onPhoneFeatures,
                        pushToken,
                        pushName,
                        notificationConfigId,
                        osVersion!!,
                        deviceModel!!,
                        deviceType!!,
                        additionalInfo,
                        id
                    )
                )
            }
            return output
        } finally {
            // These steps run even when reading throws. Release hands the statement back to Room,
            // so the query must not be used after call returns.
            cursor.close()
            query.release()
        }
    }

}
