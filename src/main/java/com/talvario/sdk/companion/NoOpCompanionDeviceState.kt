package com.talvario.sdk.companion

import com.talvario.sdk.types.CompanionDeviceStatus

/**
 * Used below API 31, where companion device setup does not exist: the status is always
 * unsupported and the companion device is never active.
 */
class NoOpCompanionDeviceState : CompanionDeviceState {

    override val status: CompanionDeviceStatus
        get() = CompanionDeviceStatus.UnsupportedIncompatible

    override val isCompanionDeviceActive: Boolean
        get() = false
}
