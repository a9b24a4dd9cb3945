/*
 * Schedules and cancels the periodic worker that starts BT8 scans, keeping one unique WorkManager
 * entry per scan type. Scheduling puts the type's name into the input data, which the worker
 * parses back with valueOf. Cancelling targets the same unique name, so it stops only that type's
 * job.
 */
package com.talvario.sdk

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Implementation of [BtScan8WorkScheduler].
 */
internal class BtScan8WorkSchedulerImpl(private val workManager: WorkManager): BtScan8WorkScheduler {

  override fun cancelScannerWork(type: BtScanType) {
    try {
      workManager.cancelUniqueWork(uniqueWorkName(type))
    } catch (e: Throwable) {
      CLog.e(TAG, "Error in cancelScannerWork", e)
    }
  }

  override fun scheduleScannerWork(type: BtScanType) {
    try {
      val request = PeriodicWorkRequest
        .Builder(BtScan8ScannerWorker::class.java, WORK_INTERVAL_MS, TimeUnit.MILLISECONDS)
        .setInputData(Data.Builder()
          .putString("type", type.toString())
          .build())
        .addTag(TAG)
        .build()
      // REPLACE swaps out any existing job under this name, so calling this repeatedly never
      // stacks duplicate periodic jobs for one type.
      workManager.enqueueUniquePeriodicWork(uniqueWorkName(type), ExistingPeriodicWorkPolicy.REPLACE, request)
    } catch (e: Throwable) {
      CLog.e(TAG, "Error in scheduleScannerWork", e)
    }
  }

  private fun uniqueWorkName(type: BtScanType) = "${TAG}_${type.type}"

  private companion object {
    const val TAG = "BtScan8WorkScheduler"
    const val WORK_INTERVAL_MS: Long = 15 * 60 * 1000 // 15 minutes (minimum for periodic work requests to be run)
  }
}
