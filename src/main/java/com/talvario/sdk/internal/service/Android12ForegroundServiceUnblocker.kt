/*
 * Turns wake-up sources on and off on a single-thread executor: an instant geofence and instant
 * user activity transitions, each only with its permission, plus a receiver for Bluetooth
 * connection and discovery broadcasts. unblockRequestTime records when the current set was
 * created, with 0 meaning none is active. Creation is skipped while the set is under 5 minutes
 * old, and clearing is skipped when none is active. Provider call failures are logged and the
 * remaining steps still run.
 */
package com.talvario.sdk.internal.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.ForegroundLauncherTriggerReceiver
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.util.PermissionUtils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/*
 * Creates requests that may wake up the app and allow a foreground service start: an instant
 * geofence, instant user activity transitions and a receiver for Bluetooth events.
 */
@RequiresApi(Build.VERSION_CODES.S)
class Android12ForegroundServiceUnblocker @VisibleForTesting constructor(
    private val mContext: Context,
    private val mBroadcastReceiver: BroadcastReceiver,
    private val mCmsProvider: CmsProvider,
    private val mExecutorService: ExecutorService) : ForegroundServiceUnblocker {

    companion object {
        const val TAG = "Android12FGSUnblocker"

        private fun unblockWindowMillis(): Long = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Read and written only inside executor tasks; holds the Clock.elapsedRealtime of the last
     * creation, or 0.
     */
    private var unblockRequestTime: Long = 0

    /**
     * Wraps the given trigger receiver with a new CmsProvider and its own single-thread executor.
     */
    internal constructor(context: Context, broadcastReceiver: ForegroundLauncherTriggerReceiver)
        : this(context, broadcastReceiver, CmsProvider(context),
        Executors.newSingleThreadExecutor())

    @WorkerThread
    override fun cancelUnblockRequests() {
        // Posting to the same executor orders this clear after any pending creation, so a cancel
        // right after a create undoes it.
        mExecutorService.execute {
            clearUnblockRequestsNow()
        }
    }

    private fun clearUnblockRequestsNow() {
        if (unblockRequestTime == 0L) {
            // already cleared
            return
        }

        unblockRequestTime = 0
        CLog.i(TAG, "clearUnblockRequests")

        if (PermissionUtils.hasGeofencePermissions(mContext)) {
            try {
                mCmsProvider.removeInstantGeofence()
            } catch (e: Exception) {
                CLog.e(TAG, "removeInstantGeofence failed", e)
            }
        }

        if (PermissionUtils.hasUserActivityPermissions(mContext)) {
            try {
                mCmsProvider.removeInstantUserActivityTransitions()
            } catch (e: Exception) {
                CLog.e(TAG, "removeInstantUserActivityTransitions failed", e)
            }
        }

        // The 0 check above keeps this from running unless createUnblockRequestsNow registered the
        // receiver since the last clear.
        mContext.unregisterReceiver(mBroadcastReceiver)
    }

    @WorkerThread
    override fun createUnblockRequests() {
        mExecutorService.execute {
            createUnblockRequestsNow()
        }
    }

    private fun createUnblockRequestsNow() {
        val now = Clock.elapsedRealtime()
        if (unblockRequestTime != 0L) {
            // Example: a set created at 10,000 ms is kept when asked again at 200,000 ms, since
            // 190,000 is under 300,000, and replaced at 310,000 ms.
            if (now - unblockRequestTime < unblockWindowMillis()) {
                // request in progress. don't create another.
                return
            }
        }

        CLog.i(TAG, "createUnblockRequests")
        // Set before any provider call, so a failed geofence or activity request still counts as
        // in progress for the next 5 minutes.
        unblockRequestTime = now

        if (PermissionUtils.hasGeofencePermissions(mContext)) {
            try {
                val success = mCmsProvider.createInstantGeofence()
                CLog.i(TAG, "createUnblockRequests: geofence ${if (success) "OK" else "FAIL"}")
            } catch (e: Exception) {
                CLog.e(TAG, "createInstantGeofence failed", e)
            }
        } else {
            CLog.i(TAG, "createUnblockRequests: no geofence permission")
        }

        if (PermissionUtils.hasUserActivityPermissions(mContext)) {
            try {
                mCmsProvider.requestInstantUserActivityTransitions()
                CLog.i(TAG, "createUnblockRequests: UAT created")
            } catch (e: Exception) {
                CLog.e(TAG, "requestInstantUserActivityTransitions failed", e)
            }
        } else {
            CLog.i(TAG, "createUnblockRequests: no UaT permission")
        }

        // also listen for Bluetooth events
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // Registered even when both permissions are missing, so Bluetooth events alone can still
        // unblock.
        mContext.registerReceiver(mBroadcastReceiver, intentFilter)
    }
}
