package com.talvario.sdk.companion.repository

import android.companion.CompanionDeviceManager
import android.content.SharedPreferences
import android.os.Build

import androidx.annotation.RequiresApi

import com.talvario.sdk.CLog

/**
 * Device repository backed by [SharedPreferences] and [CompanionDeviceManager].
 *
 * Associated devices are stored as a string set, which is updated when
 * [addAssociatedDevice] or [removeAssociatedDevice] is called.
 * When [getAssociatedDevices] is called, the repository calls
 * [CompanionDeviceManager.getAssociations] and removes any device that has been unpaired
 * by the OS.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal class AssociatedDevicesRepositoryImpl(
    private val sharedPrefs: SharedPreferences,
    private val companionDeviceManager: CompanionDeviceManager
) : AssociatedDevicesRepository {

    override fun getAssociatedDevices(): Set<String> {
        return pruneAssociatedDevices()
    }

    private fun pruneAssociatedDevices(): Set<String> {
        // Devices stored in the repository do not always match what the CompanionDeviceManager thinks is still valid
        // So propagate those changes back to the repository if possible
        val storedDevices = getStoredDevices()
        // Matching uses exact string equality, so a stored address that differs from the OS entry
        // only in letter case is pruned.
        val osDevices = companionDeviceManager.associations
        // Each removal writes a new set, and apply() updates the in-memory copy at once, so the
        // final read sees every removal.
        storedDevices.forEach { storedDeviceMacAddr ->
            if (!osDevices.contains(storedDeviceMacAddr)) {
                CLog.w(TAG, "Repository contains device not associated via Companion Device Manager: $storedDeviceMacAddr")
                removeAssociatedDevice(storedDeviceMacAddr)
            }
        }
        return getStoredDevices()
    }

    override fun addAssociatedDevice(address: String) {
        // Builds a new set instead of mutating the instance from getStringSet, which must not be
        // modified. Adding an address already present leaves the set unchanged.
        val newDeviceList = getStoredDevices() + address
        sharedPrefs.edit().putStringSet(PREFS_ASSOC_DEVICES_KEY, newDeviceList).apply()
    }

    override fun removeAssociatedDevice(address: String) {
        val newDeviceList = getStoredDevices() - address
        sharedPrefs.edit().putStringSet(PREFS_ASSOC_DEVICES_KEY, newDeviceList).apply()
    }

    private fun getStoredDevices(): Set<String> {
        // The elvis covers a null result, so callers always get a set, empty when nothing is
        // stored.
        return sharedPrefs.getStringSet(PREFS_ASSOC_DEVICES_KEY, emptySet()) ?: emptySet()
    }

    private companion object {
        const val TAG = "AssociatedDevicesRepo"
        const val PREFS_ASSOC_DEVICES_KEY = "associated_companion_devices"
    }
}
