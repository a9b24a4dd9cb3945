/*
 * Handles each debounced broadcast action from BtReactivePlanterImpl: when TagUtils.canBtScan
 * permits, it starts a scan for every scan type that is active at that moment.
 */
package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.CLog
import com.talvario.sdk.util.TagUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector(
    private val impl: BtReactivePlanterImpl,
) : FlowCollector<String> {

    private suspend fun handleAction(action: String) {
        CLog.i("BtReactivePlanter", "Received $action")
        if (TagUtils.canBtScan(impl.context)) {
            // Copies the set under the planter's monitor, the lock its @Synchronized start/stop
            // methods hold, so that iterating does not race with add or remove.
            val scanTypes = synchronized(impl) { impl.activeScanTypes.toList() }
            scanTypes.forEach {
                impl.btScan8ConnectionUtility.startScan(it)
            }
        }
    }

    override suspend fun emit(value: String) {
        handleAction(value)
    }

}
