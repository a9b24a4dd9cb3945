/*
 * Exposes the phone's call state as integer flows, one triggered by phone-state broadcasts and one
 * polled at a fixed period. Both read the value from the TelephonyManager, so a broadcast only
 * acts as a trigger.
 */
package app.sensor

import android.content.Intent
import android.telephony.TelephonyManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class AndroidPhoneWrapper(
    private val broadcastFlow: IntentFlowProvider,
    private val telephonyManager: TelephonyManager,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    private val permissionWatcher: DataUploader
) : IntegerFlowSource {

    override fun observeCount(): Flow<Int> {
        val callStateUpstream = broadcastFlow.observeIntents("android.intent.action.PHONE_STATE")
        val callStateChanged = CallStateFlow(callStateUpstream, this)

        // The last onStart runs first, so the permission hand-off happens before the initial call
        // state is emitted.
        return callStateChanged
            .onStart {
                emit(telephonyManager.callState)
            }
            .onStart {
                // Hands the phone state permission to the watcher when the build needs runtime permissions
                if (buildMaster.requiresRuntimePermissions()) {
                    permissionWatcher.submit(listOf("android.permission.READ_PHONE_STATE"))
                }
            }
    }

    override fun observeCountSince(periodMillis: Long): Flow<Int> {
        return flow {
            while (true) {
                // -1 is emitted only when runtime permissions apply and READ_PHONE_STATE is not
                // granted.
                val result = if (!buildMaster.requiresRuntimePermissions() || permissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
                    telephonyManager.callState
                } else {
                    -1
                }
                emit(result)
                // The first value is emitted at once, and the loop ends only when collection is
                // cancelled.
                delay(periodMillis)
            }
        }
    }

    /**
     * Each intent, whatever its contents, triggers a fresh callState read. The wrapper reference
     * gives access to the outer class's private TelephonyManager.
     */
    private class CallStateFlow(private val upstream: Flow<Intent>, private val wrapper: AndroidPhoneWrapper) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(CallStateFlowCollector(collector, wrapper))
        }

        private class CallStateFlowCollector(
            private val collector: FlowCollector<Int>,
            private val wrapper: AndroidPhoneWrapper
        ) : FlowCollector<Intent> {
            override suspend fun emit(value: Intent) {
                collector.emit(wrapper.telephonyManager.callState)
            }
        }
    }
}
