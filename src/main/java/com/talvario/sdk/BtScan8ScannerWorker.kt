/*
 * Runs as periodic work that reads a scan type name from its input data and asks the shared
 * connection utility to start a scan of that type. A refused start returns retry, so WorkManager
 * tries again later; a missing type name, or any thrown error, ends the work as failed.
 */
package com.talvario.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * A WorkManager Worker subclass for scheduling BT8 scans, spawned by [BtScan8WorkSchedulerImpl].
 */
internal class BtScan8ScannerWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

  override fun doWork(): Result {
    return try {
      val typeString = inputData.getString("type")
      // valueOf throws on a name that matches no BtScanType, and the catch below turns that into
      // failure rather than retry.
      val type = typeString?.let { BtScanType.valueOf(typeString) }
      if (type != null) {
        val btScan8ConnectionUtility = SdkComponentImpl.getInstance().btScan8ConnectionUtility
        if (btScan8ConnectionUtility.startScan(type)) {
          CLog.i(TAG, "Started scanning")
          Result.success()
        } else {
          CLog.w(TAG, "Failed to start scanning: will retry later")
          Result.retry()
        }
      } else Result.failure()
    } catch (e: Throwable) {
      CLog.e(TAG, "Error in doWork", e)
      Result.failure()
    }
  }

  private companion object {
    private const val TAG = "BtScan8ScannerWorker"
  }
}
