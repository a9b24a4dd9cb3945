package com.talvario.sdk.internal.user

/**
 * Tells the app's receivers that the authenticated user changed.
 */
interface BroadcastSender {
    fun sendAuthStateChanged(shortUserId: Long)
}
