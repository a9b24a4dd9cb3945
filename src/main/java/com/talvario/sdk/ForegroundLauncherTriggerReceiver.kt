/*
 * On each broadcast, logs the action and tells the service manager singleton to unblock starting
 * the foreground service, passing the action along.
 */
package com.talvario.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A [BroadcastReceiver] that unblocks starting the foreground service
 */
internal class ForegroundLauncherTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        CLog.i(TAG, "onReceive: ${intent.action}")
        val serviceManager: ServiceManager = ServiceManager.getInstance(context)
        // A broadcast without an action passes the UNKNOWN label instead of null.
        serviceManager.unblockStartForegroundService(
            intent.action ?: UNKNOWN
        )
    }

    companion object {
        private const val TAG = "TriggerReceiver"
        private const val UNKNOWN = "Unknown Intent Action"
    }
}
