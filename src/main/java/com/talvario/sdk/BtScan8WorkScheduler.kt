package com.talvario.sdk

/**
 * Schedules and cancels the periodic work that keeps the persistent scan of one type running.
 */
interface BtScan8WorkScheduler {
    fun scheduleScannerWork(type: BtScanType)

    fun cancelScannerWork(type: BtScanType)
}
