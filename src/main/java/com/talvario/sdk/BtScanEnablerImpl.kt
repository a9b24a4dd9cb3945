/*
 * Gates restarts of Bluetooth tag scanning on the bootstrapper's current scanning state. Disabling
 * restarts only while scans are running, and enabling restarts only while they are not; any other
 * call is logged and ignored. Both directions call the same restart method and pass the caller's
 * trigger through unchanged.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.types.BtScanRestart

/**
 * Implementation of [BtScanEnabler], handles enabling/disabling of Bluetooth Tag scanning
 */
internal class BtScanEnablerImpl(private val btScanBootstrapper: BtScanBootstrapper) : BtScanEnabler {

    override fun disableScans(trigger: BtScanRestart) {
        if (btScanBootstrapper.isTagScanning()) {
            CLog.i(TAG, "Disable Bluetooth Scans")
            btScanBootstrapper.restart(trigger)
        } else {
            CLog.i(TAG, "Ignoring disable bluetooth scan call, scans are not running")
        }
    }

    override fun enableScans(trigger: BtScanRestart) {
        if (!btScanBootstrapper.isTagScanning()) {
            CLog.i(TAG, "Enable Bluetooth Scans")
            btScanBootstrapper.restart(trigger)
        } else {
            CLog.i(TAG, "Ignoring enable bluetooth scan call, scans are already running")
        }
    }

    private companion object {
        private const val TAG = "BtScanEnabler"
    }
}
