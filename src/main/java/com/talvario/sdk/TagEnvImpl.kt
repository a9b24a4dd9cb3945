/*
 * Answers the tag code's questions about Bluetooth state and permissions for one Android context.
 * Most of the work goes to TagUtils and to the static accessors of other SDK types. No property is
 * cached here: each getter resolves its object again on every read, so callers see whatever those
 * accessors return at that moment.
 */
package com.talvario.sdk

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter
import com.talvario.sdk.bluetooth.CmtBluetoothManager
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.companion.CompanionDeviceState
import com.talvario.sdk.util.TagUtils

internal class TagEnvImpl(private val context: Context) : TagEnv {
    /**
     * When a companion device is active or persistent scanning is enabled, only the Bluetooth
     * connect permission is checked. Otherwise the TagUtils scan check decides.
     */
    override fun canBtScan() = if (companionDeviceState.isCompanionDeviceActive
        || btPersistentScanState.isBtPersistentScanEnabled()) {
        CmtBluetoothProvider.hasBluetoothConnectPermission(context)
    } else {
        TagUtils.canBtScan(context)
    }

    override fun getCompanyIdFromBeacon(uuid: ByteArray) =
        TagUtils.getCompanyIdFromBeacon(uuid)

    /**
     * Below API level 31 only BLUETOOTH_ADMIN is checked. From 31 both BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT must be granted, so one missing permission yields false. This check is
     * separate from hasBluetoothPermissions, which delegates to TagUtils.
     */
    override fun hasBluetoothPermission() =
        if(Build.VERSION.SDK_INT < 31){
            (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)
        }
        else{
            (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
        }

    /**
     * Nullable as declared, so callers must handle a missing adapter.
     */
    override val bluetoothAdapter: BluetoothAdapter?
        get() = TagUtils.getAdapter(context)
    override val bluetoothManager: BluetoothManager
        get() = TagUtils.getManager(context)
    override val btPersistentScanState: BtPersistentScanState
        get() = BtPersistentScanState.get()
    override val cmtBluetoothAdapter: CmtBluetoothAdapter?
        get() = TagUtils.getCmtBluetoothAdapter(context)
    override val cmtBluetoothManager: CmtBluetoothManager
        get() = TagUtils.getCmtBluetoothManager(context)
    override val companionDeviceState: CompanionDeviceState
        get() = CompanionDeviceState.get(context)
    override fun getCompanyUuid(companyId: Short) = TagUtils.getCompanyUuid(companyId)
    override val stillnessDetector: StillnessDetector
        get() = StillnessDetector.get(context)
    override val svrTagHandler: SvrTagHandler
        get() = SvrTagHandler.getInstance(context)
    override val tagController: TagController
        get() = TagController.get(context)
    override fun hasBluetoothPermissions() = TagUtils.hasTagBluetoothPermissions(context)
    override fun isServiceBeaconEnabled() = TagUtils.isServiceBeaconEnabled(context)
}
