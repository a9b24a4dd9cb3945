/*
 * Defines the companion device operations: building the association request, reading stored MAC
 * addresses, associating and disassociating, and starting or stopping presence observation. get()
 * picks the implementation once per process. From API 31 it builds a SafeCompanionDeviceUtility
 * given the package manager, the config and a CompanionDeviceUtilityImpl delegate. Below API 31 it
 * builds NoOpCompanionDeviceUtility.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talvario.sdk.BtScanEnabler
import com.talvario.sdk.CompanionTagsUuidProvider
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository

interface CompanionDeviceUtility {

    companion object {

        private var instance: CompanionDeviceUtility? = null

        @JvmStatic
        fun get(context: Context): CompanionDeviceUtility {
            return instance ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The system CompanionDeviceManager is fetched with !!. If the service is null,
                // this throws NullPointerException and no instance is cached.
                SafeCompanionDeviceUtility(
                    packageManager = context.packageManager,
                    config = InternalConfigExtensions.get(context),
                    delegate = CompanionDeviceUtilityImpl(
                        associatedDevicesRepository = AssociatedDevicesRepository.get(context),
                        companionDeviceManager = context.getSystemService(CompanionDeviceManager::class.java)!!,
                        btScanEnabler = BtScanEnabler.get(),
                        uuidProvider = CompanionTagsUuidProvider(context),
                    ),
                )
            } else {
                NoOpCompanionDeviceUtility()
            }.also {
                instance = it
            }
        }
    }

    /**
     * Nullable because the no-op implementation has no request to give.
     */
    val associationRequest: AssociationRequest?

    val associatedDevices: Set<String>

    /**
     * In CompanionDeviceUtilityImpl this overload pulls the device address out of the intent and
     * hands it to the MAC address overload.
     */
    fun onDeviceAssociated(intent: Intent)

    fun onDeviceAssociated(macAddress: String)

    fun disassociateDevice(macAddress: String)

    fun disassociateAllDevices()

    fun observeAssociatedDevices()

    fun stopObservingDevices()
}
