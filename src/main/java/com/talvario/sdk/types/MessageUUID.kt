/*
 * Identifies one delivered message by device, user, message id, type and send time, and moves that
 * identity between a push payload, Intent extras and device-event tuples. Both constructors are
 * private and throw IllegalArgumentException when any piece is missing, and the newInstance
 * factories turn that exception into null. addToIntentExtras writes exactly the keys the Intent
 * constructor reads, so an instance survives a trip through an Intent.
 */
package com.talvario.sdk.types

import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

class MessageUUID {
    val deviceId: String
    val messageId: Int
    val messageType: String
    val sentTimeUTC: Long
    val shortUserId: Long

    private constructor(
        map: Map<String, String>?,
        deviceId: String?,
        shortUserId: Long?
    ) {
        // requireNotNull throws IllegalArgumentException, which newInstance turns into null; the
        // device and user ids come from the arguments, not from the map.
        this.deviceId = requireNotNull(deviceId)
        this.shortUserId = requireNotNull(shortUserId)
        requireNotNull(map)
        require(map.containsKey(UMP_DATA_KEY))
        // the message metadata is carried as a JSON object under the ump_data key
        val umpData = try {
            // Parse errors are rethrown as IllegalArgumentException, so newInstance also returns
            // null for malformed JSON.
            GsonHelper.getGson().fromJson(map[UMP_DATA_KEY], JsonObject::class.java)
        } catch (err: JsonParseException) {
            throw IllegalArgumentException(err)
        }
        requireNotNull(umpData)
        // JsonObject.get returns null for an absent key, so each key is required before its value
        // is read.
        requireNotNull(umpData[MESSAGE_ID_KEY])
        messageId = umpData[MESSAGE_ID_KEY].asInt
        requireNotNull(umpData[MESSAGE_TYPE_KEY])
        messageType = umpData[MESSAGE_TYPE_KEY].asString
        requireNotNull(umpData[SENT_TIME_UTC_KEY])
        sentTimeUTC = umpData[SENT_TIME_UTC_KEY].asLong
    }

    private constructor(intent: Intent) {
        requireNotNull(intent.getStringExtra(DEVICE_ID_KEY))
        deviceId = intent.getStringExtra(DEVICE_ID_KEY)!!
        // getIntExtra returns its default for an absent extra, so presence is required first
        // rather than accepting 0.
        require(intent.hasExtra(MESSAGE_ID_KEY))
        messageId = intent.getIntExtra(MESSAGE_ID_KEY, 0)
        requireNotNull(intent.getStringExtra(MESSAGE_TYPE_KEY))
        messageType = intent.getStringExtra(MESSAGE_TYPE_KEY)!!
        require(intent.hasExtra(SENT_TIME_UTC_KEY))
        sentTimeUTC = intent.getLongExtra(SENT_TIME_UTC_KEY, 0L)
        require(intent.hasExtra(SHORT_USER_ID_KEY))
        shortUserId = intent.getLongExtra(SHORT_USER_ID_KEY, 0L)
    }

    fun addToIntentExtras(intent: Intent) {
        intent.putMessageUUIDExtra(this)
    }

    fun createDeviceEventTuple(deviceEvent: DeviceEvent): DeviceEventTuple {
        // The tuple carries the same five keys and values that the Intent extras use.
        return DeviceEventTuple(deviceEvent, getMap())
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getMap(): MutableMap<String, Any> {
        // A fresh HashMap is built on each call, so callers may change it without affecting this
        // instance.
        val result: MutableMap<String, Any> = HashMap()
        result[SHORT_USER_ID_KEY] = shortUserId
        result[SENT_TIME_UTC_KEY] = sentTimeUTC
        result[MESSAGE_ID_KEY] = messageId
        result[MESSAGE_TYPE_KEY] = messageType
        result[DEVICE_ID_KEY] = deviceId
        return result
    }

    companion object {
        const val DEVICE_ID_KEY = "device_id"
        const val MESSAGE_ID_KEY = "message_id"
        const val MESSAGE_TYPE_KEY = "message_type"
        const val SENT_TIME_UTC_KEY = "sent_time_utc"
        const val SHORT_USER_ID_KEY = "short_user_id"
        const val UMP_DATA_KEY = "ump_data"

        @JvmStatic
        fun newInstance(intent: Intent): MessageUUID? {
            // Only IllegalArgumentException becomes null; any other exception still propagates.
            return try {
                MessageUUID(intent)
            } catch (err: IllegalArgumentException) {
                null
            }
        }

        /**
         * Creates an instance from a message map.
         *
         * @param messageIdMap map holding the message metadata under [UMP_DATA_KEY]
         * @param deviceId     the device id
         * @param shortUserId  the short user id
         * @return an instance if message has all the required message id metadata, null if not
         */
        @JvmStatic
        fun newInstance(
            messageIdMap: Map<String, String>?,
            deviceId: String?,
            shortUserId: Long?
        ): MessageUUID? {
            return try {
                MessageUUID(messageIdMap, deviceId, shortUserId)
            } catch (err: IllegalArgumentException) {
                null
            }
        }
    }
}
