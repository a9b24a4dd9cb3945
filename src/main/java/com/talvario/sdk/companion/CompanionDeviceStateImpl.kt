/*
 * Derives the status on every read. It checks, in order, hardware support for companion device
 * setup, the config flag, and whether any device is stored. The first check that fails decides the
 * result, and nothing is cached.
 */
package com.talvario.sdk.companion

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository
import com.talvario.sdk.types.CompanionDeviceStatus

@RequiresApi(Build.VERSION_CODES.S)
class CompanionDeviceStateImpl internal constructor(
    private val packageManager: PackageManager,
    private val repository: AssociatedDevicesRepository,
    private val config: InternalConfigExtensions,
) : CompanionDeviceState {

    override val status: CompanionDeviceStatus
        get() = when {
            !packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP) -> CompanionDeviceStatus.UnsupportedIncompatible
            !config.isCompanionDeviceManagerEnabled -> CompanionDeviceStatus.SupportedNotPermitted
            repository.getAssociatedDevices().isEmpty() -> CompanionDeviceStatus.SupportedDisabled
            else -> CompanionDeviceStatus.SupportedEnabled
        }

    override val isCompanionDeviceActive: Boolean
        get() = status == CompanionDeviceStatus.SupportedEnabled
}
