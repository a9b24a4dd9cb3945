package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.BtScanType

/**
 * Restarts the persistent scans of the listened scan types when Bluetooth or the device state
 * changes.
 */
interface BtReactivePlanter {
    fun startListening(btScanType: BtScanType)

    fun stopListening(btScanType: BtScanType)
}
