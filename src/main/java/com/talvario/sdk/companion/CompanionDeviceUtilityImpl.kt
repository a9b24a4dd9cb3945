/*
 * Implements companion device handling from API 31 by keeping three things in step. These are the
 * stored set of MAC addresses, the system CompanionDeviceManager's associations and presence
 * observation, and Bluetooth scanning. Scans are disabled under
 * BtScanRestart.COMPANION_DEVICE_MODE while stored devices are observed. They are enabled again
 * when none remain or observation stops. The single-device methods upper-case the address before
 * storing, checking or removing it, while the bulk methods use the repository's entries as
 * returned.
 */
package com.talvario.sdk.companion

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.annotation.RequiresApi
import com.talvario.sdk.BtScanEnabler
import com.talvario.sdk.CLog
import com.talvario.sdk.CompanionTagsUuidProvider
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository
import com.talvario.sdk.internal.types.BtScanRestart

@RequiresApi(Build.VERSION_CODES.S)
class CompanionDeviceUtilityImpl internal constructor(
    private val associatedDevicesRepository: AssociatedDevicesRepository,
    private val companionDeviceManager: CompanionDeviceManager,
    private val btScanEnabler: BtScanEnabler,
    private val uuidProvider: CompanionTagsUuidProvider,
) : CompanionDeviceUtility {

    override val associationRequest: AssociationRequest
        get() {
            val builder = AssociationRequest.Builder()
            // Adds one BLE device filter per manufacturer data entry from the provider, each
            // matched under MANUFACTURER_ID. With no entries, no filter is added.
            uuidProvider.getManufactureDataForViableUuids().forEach { manufactureData ->
                val scanFilter = ScanFilter.Builder().setManufacturerData(
                    MANUFACTURER_ID,
                    manufactureData,
                ).build()

                // setRenameFromName makes each match show as DEVICE_NAME_PREFIX followed by the
                // advertised name's characters from index 0, length 17, with an empty suffix.
                val deviceFilter = BluetoothLeDeviceFilter.Builder().setScanFilter(scanFilter)
                    .setRenameFromName(DEVICE_NAME_PREFIX, "", 0, 17)
                    .build()
                builder.addDeviceFilter(deviceFilter)
            }

            // setSingleDevice(false) lets the system offer several matching devices rather than a
            // single one.
            return builder.setSingleDevice(false).build()
        }

    /**
     * Upper-case MAC addresses of the associated devices.
     */
    override val associatedDevices: Set<String>
        get() = associatedDevicesRepository.getAssociatedDevices()

    override fun onDeviceAssociated(intent: Intent) {
        // The extra must be a ScanResult. A missing extra, or one of another type, throws
        // IllegalArgumentException before anything is stored.
        val device: ScanResult = intent.getParcelableExtra<Parcelable>(CompanionDeviceManager.EXTRA_DEVICE) as? ScanResult
            ?: throw IllegalArgumentException("Could not observe null device from intent $intent")
        onDeviceAssociated(device.device.address)
    }

    override fun onDeviceAssociated(macAddress: String) {
        // Upper-casing gives one stored form, so the same device given in lower or mixed case maps
        // to one entry.
        val deviceAddress = macAddress.uppercase()
        // Read before the add, so it is true only when nothing was stored yet. For example, 0
        // stored gives true and scans get disabled; 1 stored gives false and scans are left as
        // they are.
        val canEnableScans = associatedDevicesRepository.getAssociatedDevices().isEmpty()

        associatedDevicesRepository.addAssociatedDevice(deviceAddress)
        // Confirm the device is associated before trying to observe
        if (deviceAddress in associatedDevicesRepository.getAssociatedDevices()) {
            // Presence observation starts only after the repository confirms it kept the address.
            companionDeviceManager.startObservingDevicePresence(deviceAddress)
            CLog.i(TAG, "Associated device: $deviceAddress")
            if (canEnableScans) {
                // Bluetooth scans are disabled when the first device gets associated
                btScanEnabler.disableScans(BtScanRestart.COMPANION_DEVICE_MODE)
            }
        } else {
            // Nothing is observed and scans are untouched, but the addAssociatedDevice call above
            // has already run.
            CLog.e(TAG, "Could not observe device $deviceAddress as it is not yet associated")
        }
    }

    override fun disassociateDevice(macAddress: String) {
        // Addresses are stored in upper case
        val deviceAddress = macAddress.uppercase()

        // If found we disassociate
        if (deviceAddress in associatedDevicesRepository.getAssociatedDevices()) {
            // For a known address the order is: stop presence observation, remove the system
            // association, then drop the stored entry.
            companionDeviceManager.stopObservingDevicePresence(deviceAddress)
            companionDeviceManager.disassociate(deviceAddress)
            associatedDevicesRepository.removeAssociatedDevice(deviceAddress)

            CLog.i(TAG, "Disassociated device: $deviceAddress")

            // Only if we have no associated devices do we enable scans again
            if (associatedDevicesRepository.getAssociatedDevices().isEmpty()) {
                // Checked after the removal. For example, 2 stored leaves 1 and scans stay off; 1
                // stored leaves 0 and scans are enabled.
                btScanEnabler.enableScans(BtScanRestart.COMPANION_DEVICE_MODE)
            }
        } else {
            // An unknown address makes no system calls and leaves scans as they are.
            CLog.w(TAG, "Device $deviceAddress is not associated, skipping disassociation")
        }
    }

    override fun disassociateAllDevices() {
        // The set is read once. Each entry is stopped, disassociated and removed in turn, and
        // scans are enabled a single time after the loop.
        val devices = associatedDevicesRepository.getAssociatedDevices()
        if (devices.isNotEmpty()) {
            CLog.i(TAG, "Disassociating devices: ${devices.joinToString()}")
            devices.forEach { device ->
                companionDeviceManager.stopObservingDevicePresence(device)
                companionDeviceManager.disassociate(device)
                associatedDevicesRepository.removeAssociatedDevice(device)
            }
            btScanEnabler.enableScans(BtScanRestart.COMPANION_DEVICE_MODE)
        } else {
            CLog.i(TAG, "No associated devices to disassociate from")
        }
    }


    /**
     * Leaves the stored set unchanged: scans are disabled first, then presence observation starts
     * for every stored address. With nothing stored, scans are not touched.
     */
    override fun observeAssociatedDevices() {
        val devices = associatedDevicesRepository.getAssociatedDevices()
        if (devices.isNotEmpty()) {
            CLog.i(TAG, "Observing devices: ${devices.joinToString()}")
            // We disable bluetooth scans if we have associated devices to observe
            btScanEnabler.disableScans(BtScanRestart.COMPANION_DEVICE_MODE)
            devices.forEach { device ->
                companionDeviceManager.startObservingDevicePresence(device)
            }
        } else {
            CLog.i(TAG, "No associated devices, skipping observation")
        }
    }

    /**
     * Stops presence observation but keeps both the system associations and the stored addresses,
     * so a later observeAssociatedDevices() can start them again. Scans are enabled only when at
     * least one device was stored.
     */
    override fun stopObservingDevices() {
        val devices = associatedDevicesRepository.getAssociatedDevices()
        if (devices.isNotEmpty()) {
            CLog.i(TAG, "Stopping observation of devices: ${devices.joinToString()}")
            devices.forEach { device ->
                companionDeviceManager.stopObservingDevicePresence(device)
            }
            btScanEnabler.enableScans(BtScanRestart.COMPANION_DEVICE_MODE)
        } else {
            CLog.i(TAG, "No associated devices, skipping stop observation")
        }
    }

    private companion object {
        private const val TAG = "CompanionDeviceUtility"

        /**
         * Company identifier matched in the manufacturer data of the tags.
         */
        private const val MANUFACTURER_ID = 76

        /**
         * Prefix of the name shown for a matching device.
         */
        private const val DEVICE_NAME_PREFIX = "Tag: "
    }
}
