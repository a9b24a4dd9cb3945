/*
 * Sends an explicit broadcast to AuthReceiver announcing an authentication change.
 */
package com.talvario.sdk.internal.user

import android.content.Context
import android.content.Intent
import com.talvario.sdk.AuthReceiver

internal class BroadcastSenderImpl(private val context: Context) : BroadcastSender {
    override fun sendAuthStateChanged(shortUserId: Long) {
        val intent = Intent(context, AuthReceiver::class.java)
        intent.action = "com.talvario.action.ACTION_USER_AUTH_CHANGE"
        // The notifier passes 0 here when no user is logged in.
        intent.putExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", shortUserId)
        context.sendBroadcast(intent)
    }
}
