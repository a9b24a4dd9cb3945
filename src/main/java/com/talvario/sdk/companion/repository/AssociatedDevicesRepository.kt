package com.talvario.sdk.companion.repository

import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

interface AssociatedDevicesRepository {

    companion object {
        /**
         * Built on the first call and reused afterwards; the context passed to later calls is
         * ignored.
         */
        private var repository: AssociatedDevicesRepository? = null

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun get(context: Context): AssociatedDevicesRepository {
            if (repository == null) {
                // This preferences file name and the key in the implementation together locate the
                // stored set.
                val prefs = context.getSharedPreferences("associated_devices_repo", Context.MODE_PRIVATE)
                val manager = context.getSystemService(CompanionDeviceManager::class.java)!!
                repository = AssociatedDevicesRepositoryImpl(prefs, manager)
            }
            return repository!!
        }
    }
    /**
     * Gets a set of associated device MAC addresses formatted as Strings.
     */
    fun getAssociatedDevices(): Set<String>

    /**
     * Adds a device's MAC address to the repository
     */
    fun addAssociatedDevice(address: String)

    /**
     * Removes a device's MAC address from the repository
     */
    fun removeAssociatedDevice(address: String)
}
