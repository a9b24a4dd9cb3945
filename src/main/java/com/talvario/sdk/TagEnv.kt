/*
 * Kotlin interface through which the tag code reaches Bluetooth objects, permission checks, the
 * mapping between beacon UUIDs and company ids, and shared tag helpers.
 */
package com.talvario.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter
import com.talvario.sdk.bluetooth.CmtBluetoothManager
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.companion.CompanionDeviceState

/**
 * The Bluetooth environment the tag code works in: adapters, permission checks, beacon helpers and
 * the tag singletons.
 */
internal interface TagEnv {
    fun canBtScan(): Boolean

    fun getCompanyIdFromBeacon(uuid: ByteArray): Short

    fun hasBluetoothPermission(): Boolean

    /**
     * The adapters are nullable while the managers are not, so callers must handle an adapter
     * being absent.
     */
    val bluetoothAdapter: BluetoothAdapter?
    val bluetoothManager: BluetoothManager
    val btPersistentScanState: BtPersistentScanState
    val cmtBluetoothAdapter: CmtBluetoothAdapter?
    val cmtBluetoothManager: CmtBluetoothManager
    val companionDeviceState: CompanionDeviceState

    /**
     * Paired with getCompanyIdFromBeacon above, which goes from a beacon UUID to a company id.
     */
    fun getCompanyUuid(companyId: Short): ByteArray

    val stillnessDetector: StillnessDetector
    val svrTagHandler: SvrTagHandler
    val tagController: TagController

    fun hasBluetoothPermissions(): Boolean

    fun isServiceBeaconEnabled(): Boolean
}
