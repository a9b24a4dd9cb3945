/*
 * Used below API 31, where CompanionDeviceUtility.get() picks it. Every getter returns null or an
 * empty set and every operation returns Unit without effect, so callers work unchanged on older
 * versions.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Intent

class NoOpCompanionDeviceUtility : CompanionDeviceUtility {

    override val associationRequest: AssociationRequest?
        get() = null

    override val associatedDevices: Set<String>
        get() = emptySet()

    override fun onDeviceAssociated(intent: Intent) = Unit

    override fun onDeviceAssociated(macAddress: String) = Unit

    override fun disassociateDevice(macAddress: String) = Unit

    override fun disassociateAllDevices() = Unit

    override fun observeAssociatedDevices() = Unit

    override fun stopObservingDevices() = Unit
}
