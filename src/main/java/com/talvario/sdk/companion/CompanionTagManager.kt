/*
 * Gives the smaller public set of companion tag operations: the association request, the stored
 * devices, the status, association from an intent, and single disassociation. get() caches one
 * CompanionTagManagerImpl built from the shared CompanionDeviceUtility and CompanionDeviceState
 * instances.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Context
import android.content.Intent
import com.talvario.sdk.types.CompanionDeviceStatus

interface CompanionTagManager {
    /**
     * Null when the utility in use has no request, as with NoOpCompanionDeviceUtility.
     */
    val associationRequest: AssociationRequest?

    val associatedDevices: Set<String>

    val status: CompanionDeviceStatus

    fun onDeviceAssociated(intent: Intent)

    fun disassociateDevice(macAddress: String)

    companion object {

        private var instance: CompanionTagManager? = null

        @JvmStatic
        fun get(context: Context): CompanionTagManager {
            return instance ?: CompanionTagManagerImpl(
                companionDeviceUtility = CompanionDeviceUtility.get(context),
                companionDeviceState = CompanionDeviceState.get(context),
            ).also {
                instance = it
            }
        }
    }
}
