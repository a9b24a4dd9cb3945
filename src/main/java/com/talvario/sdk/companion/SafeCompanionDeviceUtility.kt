/*
 * Each Companion Device call is checked before it is handed to the delegate, and a failed check
 * throws IllegalStateException through error() instead of being skipped. Every method requires the
 * companion-device-setup system feature. Associating and observing also require the SDK config
 * flag, which is checked after the system feature. The two properties read through to the delegate
 * with no checks.
 */
package com.talvario.sdk.companion

import android.companion.AssociationRequest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.talvario.sdk.InternalConfigExtensions

/**
 * Wrapper around [CompanionDeviceUtility] that only runs Companion Device operations
 * if the device OS supports Companion Device Setup. Associating and observing devices
 * additionally requires [InternalConfigExtensions.isCompanionDeviceManagerEnabled].
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class SafeCompanionDeviceUtility(
    private val packageManager: PackageManager,
    private val config: InternalConfigExtensions,
    private val delegate: CompanionDeviceUtilityImpl
) : CompanionDeviceUtility {

    /**
     * Throws IllegalStateException when the SDK flag is off, so the caller gets an exception
     * rather than a silent no-op.
     */
    private fun runIfCompanionDeviceEnabled(block: () -> Unit) {
        if (config.isCompanionDeviceManagerEnabled) {
            block()
        } else {
            error("Companion Device SDK feature is not enabled")
        }
    }

    /**
     * PackageManager is queried on each call, so the result is not cached between calls.
     */
    private fun runIfSetupFeatureAvailable(block: () -> Unit) {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)) {
            block()
        } else {
            error("Required system feature ${PackageManager.FEATURE_COMPANION_DEVICE_SETUP} is not available")
        }
    }

    override fun disassociateDevice(macAddress: String) {
        runIfSetupFeatureAvailable {
            delegate.disassociateDevice(macAddress)
        }
    }

    /**
     * The feature check is the outer one, so a device lacking the feature reports that feature as
     * missing even when the config flag is also off.
     */
    override fun onDeviceAssociated(intent: Intent) {
        runIfSetupFeatureAvailable {
            runIfCompanionDeviceEnabled {
                delegate.onDeviceAssociated(intent)
            }
        }
    }

    override fun onDeviceAssociated(macAddress: String) {
        runIfSetupFeatureAvailable {
            runIfCompanionDeviceEnabled {
                delegate.onDeviceAssociated(macAddress)
            }
        }
    }

    /**
     * Only the system feature is checked, so associations can still be removed after the SDK flag
     * is turned off.
     */
    override fun disassociateAllDevices() {
        runIfSetupFeatureAvailable{
            delegate.disassociateAllDevices()
        }
    }

    /**
     * Not guarded: reads reach the delegate whether or not the feature or the flag is present.
     */
    override val associatedDevices: Set<String>
        get() = delegate.associatedDevices

    override val associationRequest: AssociationRequest
        get() = delegate.associationRequest

    override fun observeAssociatedDevices() {
        runIfSetupFeatureAvailable {
            runIfCompanionDeviceEnabled {
                delegate.observeAssociatedDevices()
            }
        }
    }

    override fun stopObservingDevices() {
        runIfSetupFeatureAvailable {
            delegate.stopObservingDevices()
        }
    }
}
