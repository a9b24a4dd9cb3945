/*
 * Exposes the companion device status and whether it counts as active. get() picks the
 * implementation once, by platform version. From API 31 (S) it builds CompanionDeviceStateImpl
 * from the package manager, the repository and the config. Below that it builds
 * NoOpCompanionDeviceState, and the first instance is cached.
 */
package com.talvario.sdk.companion

import android.content.Context
import android.os.Build
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepository
import com.talvario.sdk.types.CompanionDeviceStatus

interface CompanionDeviceState {

    val status: CompanionDeviceStatus

    val isCompanionDeviceActive: Boolean

    companion object {

        private var instance: CompanionDeviceState? = null

        @JvmStatic
        fun get(context: Context): CompanionDeviceState {
            return instance ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                CompanionDeviceStateImpl(
                    packageManager = context.packageManager,
                    repository = AssociatedDevicesRepository.get(context),
                    config = InternalConfigExtensions.get(context),
                )
            } else {
                NoOpCompanionDeviceState()
            }.also {
                instance = it
            }
        }
    }
}
