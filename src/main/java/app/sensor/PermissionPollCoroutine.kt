/*
 * Launches a polling job that asks the permissions manager to refetch its sources on each ticker
 * tick. Meanwhile run suspends on the manager's source lists, keeping only lists that share no
 * entry with the missing permissions. The kept lists are collected with no action, so run returns
 * only when the sources flow ends, fails or is cancelled, and the finally block then stops
 * polling.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Polls the permissions manager while collecting the permission lists that contain none of the missing permissions.
 */
class PermissionPollCoroutine(
    private val scope: CoroutineScope,
    private val watcher: PermissionRequestHandler,
    private val missingPermissions: List<String>
) {
    /**
     * Polling runs alongside collection, and its job is cancelled once the filtered flow
     * completes, fails or is cancelled.
     */
    suspend fun run() {
        // Launched in the supplied scope, so its lifetime follows that scope rather than the
        // caller; the cancel in finally is what stops it when run ends.
        val pollingJob = scope.launch { PermissionPollingLoop(watcher).run() }

        val filteredPermissionFlow = FilteredPermissionFlow(
            watcher.permissionsManager.sources,
            missingPermissions
        )

        try {
            // collect() with no action only drives the flow; filtered values are discarded.
            filteredPermissionFlow.collect()
        } finally {
            pollingJob.cancel()
        }
    }

    private class FilteredPermissionFlow(
        private val upstream: Flow<List<String>>,
        private val missingPermissions: List<String>
    ) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            upstream.collect(FilteringPermissionCollector(collector, missingPermissions))
        }

        private class FilteringPermissionCollector(
            private val downstream: FlowCollector<List<String>>,
            private val permissions: List<String>
        ) : FlowCollector<List<String>> {
            override suspend fun emit(value: List<String>) {
                // With missing [A], the list [A, B] is dropped and [B] passes; an empty list
                // always passes.
                if (value.none { it in permissions }) {
                    downstream.emit(value)
                }
            }
        }
    }

    private class PermissionPollingLoop(
        private val handler: PermissionRequestHandler
    ) {
        suspend fun run() {
            handler.pollingTicker.collect(PollingCollector(handler))
        }

        private class PollingCollector(
            private val watcher: PermissionRequestHandler
        ) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                // Each tick triggers one fetch, and its result is not read here.
                watcher.permissionsManager.fetchSources()
            }
        }
    }
}
