package com.talvario.sdk

/**
 * Starts and stops the persistent (API 26+) Bluetooth scan of one scan type. Both return whether
 * the request was made.
 */
interface BtScan8ConnectionUtility {
    fun startScan(type: BtScanType): Boolean

    fun stopScan(type: BtScanType): Boolean
}
