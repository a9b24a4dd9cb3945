package com.talvario.sdk.btpersistentscan

/**
 * Used below API 26, where the persistent scan is not available: it is never enabled.
 */
internal class NoOpBtPersistentScanState : BtPersistentScanState {
    override fun isBtPersistentScanEnabled(): Boolean = false
}
