/*
 * Forwards every member to one of two collaborators. The request, device set, association and
 * disassociation calls go to CompanionDeviceUtility, and status comes from CompanionDeviceState.
 * It holds no state of its own, so each read reflects the collaborators at that moment.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Intent
import com.talvario.sdk.types.CompanionDeviceStatus

class CompanionTagManagerImpl(
    private val companionDeviceUtility: CompanionDeviceUtility,
    private val companionDeviceState: CompanionDeviceState,
) : CompanionTagManager {

    override val associationRequest: AssociationRequest?
        get() = companionDeviceUtility.associationRequest

    override val associatedDevices: Set<String>
        get() = companionDeviceUtility.associatedDevices

    override val status: CompanionDeviceStatus
        get() = companionDeviceState.status

    override fun onDeviceAssociated(intent: Intent) {
        companionDeviceUtility.onDeviceAssociated(intent)
    }

    override fun disassociateDevice(address: String) {
        companionDeviceUtility.disassociateDevice(address)
    }
}
