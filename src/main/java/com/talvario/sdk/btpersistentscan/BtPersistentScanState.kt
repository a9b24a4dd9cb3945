package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.SdkComponentImpl

/**
 * Whether Bluetooth tags are scanned with the persistent (PendingIntent) scan.
 */
interface BtPersistentScanState {

    fun isBtPersistentScanEnabled(): Boolean

    companion object {
        /**
         * The state bound in the SDK component.
         */
        @JvmStatic
        fun get(): BtPersistentScanState = SdkComponentImpl.getInstance().btPersistentScanState
    }
}
