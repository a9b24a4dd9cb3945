/*
 * Feeds each value emitted by the TickProvider's ticks flow into
 * FilterEngineInterface.pushServerTimestamp, collecting the flow in a scope the caller supplies.
 */
package com.talvario.sdk.internal.engine

import com.talvario.mobilesdk.core.internal.TickProvider
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ServerTimeUpdaterImpl(
    private val serverSync: TickProvider,
    private val filterEngineInterface: FilterEngineInterface
) : ServerTimeUpdater {

    private companion object {
        private const val TAG = "ServerTimeUpdater"
    }

    /**
     * Returns at once; collection keeps running until the scope is cancelled, and each call starts
     * another collector.
     */
    override fun runIn(scope: CoroutineScope) {
        serverSync.ticks
            .onEach {
                CLog.i(TAG, "Updating server time to $it")
                // Catching here stops one failed push from ending the collection, so later ticks
                // are still forwarded.
                try {
                    filterEngineInterface.pushServerTimestamp(it)
                } catch (e: Exception) {
                    CLog.e(TAG, "FilterEngine pushServerTimestamp failed", e)
                }
            }
            .launchIn(scope)
    }
}
