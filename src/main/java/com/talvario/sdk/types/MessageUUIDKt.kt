/*
 * Copies a MessageUUID's five fields into Intent extras under the keys the MessageUUID Intent
 * constructor reads, and returns the same Intent for chaining.
 */
@file:JvmName("MessageUUIDKt")

package com.talvario.sdk.types

import android.content.Intent

fun Intent.putMessageUUIDExtra(messageUUID: MessageUUID): Intent {
    putExtra(MessageUUID.DEVICE_ID_KEY, messageUUID.deviceId)
    putExtra(MessageUUID.MESSAGE_ID_KEY, messageUUID.messageId)
    putExtra(MessageUUID.MESSAGE_TYPE_KEY, messageUUID.messageType)
    putExtra(MessageUUID.SENT_TIME_UTC_KEY, messageUUID.sentTimeUTC)
    putExtra(MessageUUID.SHORT_USER_ID_KEY, messageUUID.shortUserId)
    return this
}
