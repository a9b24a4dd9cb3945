/*
 * Reports whether persistent Bluetooth scanning is enabled by reading the config flag on each
 * call; needs API 26.
 */
package com.talvario.sdk.btpersistentscan

import androidx.annotation.RequiresApi
import com.talvario.sdk.InternalConfigExtensions

@RequiresApi(26)
internal class BtPersistentScanStateImpl(
    private val config: InternalConfigExtensions
) : BtPersistentScanState {

    override fun isBtPersistentScanEnabled(): Boolean = config.isBtPersistentScanEnabled
}
