/*
 * Runs each time the periodic work fires and brings companion device observation in line with the
 * current config. When the companion device manager flag is on, it asks CompanionDeviceUtility to
 * observe the associated devices; otherwise it asks it to stop observing them. The flag is read
 * again on every run, so a change takes effect on the next run. Any exception is logged and the
 * run returns Result.failure().
 */
package com.talvario.sdk.companion

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfigExtensions

internal class CompanionDeviceObserverWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        return try {
            // Both branches call CompanionDeviceUtility.get(), which below API 31 returns the
            // no-op utility.
            if (InternalConfigExtensions.get(context).isCompanionDeviceManagerEnabled) {
                CLog.i(TAG, FUNCTION_DO_WORK, "Starting observation of associated companion devices")
                CompanionDeviceUtility.get(context).observeAssociatedDevices()
            } else {
                CLog.i(TAG, FUNCTION_DO_WORK, "Stopping observation of associated companion devices")
                CompanionDeviceUtility.get(context).stopObservingDevices()
            }
            Result.success()
        } catch (exception: Exception) {
            CLog.e(TAG, "Error during recurring companion device observation", exception)
            Result.failure()
        }
    }

    private companion object {
        private const val TAG = "CompanionDeviceObserverWorker"
        private const val FUNCTION_DO_WORK = "doWork"
    }
}
