/*
 * Produces one merged stream of heartbeat triggers from three sources: reasons pushed through
 * handle, location-provider and power-connected broadcasts, and recording-status updates.
 * Power-connected always yields POWERED, and handle always emits the reason it is given. Provider
 * broadcasts and status updates first ask the device-context change detector, and they emit only
 * when it reports a change.
 */
package app.sensor

import android.content.Intent
import android.location.LocationManager
import app.sensor.HeartbeatSource.HeartbeatTrigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class HeartbeatTriggerSource2(
    broadcastFlow: IntentFlowProvider,
    recordingManager: InternalRecordingManager,
    private val dispatcherProvider: TrackerComponents,
    private val heartbeatChangeChecker: DeviceContextChangeDetector,
    private val heartbeatReasonMapper: EmptyMarker
) : HeartbeatSource, SuspendHandler {

    /**
     * It has no replay or buffer, so emit suspends until every current subscriber takes the value.
     * With no subscribers, the trigger is simply dropped.
     */
    private val triggerFlow = MutableSharedFlow<HeartbeatTrigger>()

    /**
     * Built once and returned on every heartbeats call. For each collector, merge collects all
     * three sources concurrently.
     */
    private val heartbeatFlow: Flow<HeartbeatTrigger> = merge(
        triggerFlow,
        BroadcastHeartbeatFlow(
            broadcastFlow.observeIntents(
                LocationManager.PROVIDERS_CHANGED_ACTION,
                Intent.ACTION_POWER_CONNECTED
            )
        ),
        SensorHeartbeatFlow(recordingManager.statusFlow)
    )

    override fun heartbeats(): Flow<HeartbeatTrigger> = heartbeatFlow

    /**
     * Maps the detector's result to a trigger. NOTHING_CHANGED gives null after a debug log, the
     * four permission changes and FIRST_TIME map to their SensorEvent2 counterpart, and any other
     * change becomes UNKNOWN. For example, LOCATION_PERMISSION_CHANGED gives a trigger carrying
     * PERM_CHANGE_LOC.
     */
    private fun heartbeatForChange(): HeartbeatTrigger? {
        val change = heartbeatChangeChecker.detectChange()
        return if (change != DeviceContextChange.NOTHING_CHANGED) {
            HeartbeatTrigger(
                when (change) {
                    DeviceContextChange.FIRST_TIME -> SensorEvent2.FIRST_LAUNCH
                    DeviceContextChange.LOCATION_PERMISSION_CHANGED -> SensorEvent2.PERM_CHANGE_LOC
                    DeviceContextChange.ACTIVITY_PERMISSION_CHANGED -> SensorEvent2.PERM_CHANGE_ACTIVITY
                    DeviceContextChange.PHONE_PERMISSION_CHANGED -> SensorEvent2.PERM_CHANGE_PHONE
                    DeviceContextChange.BLUETOOTH_PERMISSION_CHANGED -> SensorEvent2.PERM_CHANGE_BLUETOOTH
                    else -> SensorEvent2.UNKNOWN
                })
        } else {
            DelegatingLogger.logDebug(
                this::class.java.simpleName,
                "Nothing changed, heartbeat not created",
                emptyMap(),
                null
            )
            null
        }
    }

    private inner class BroadcastHeartbeatFlow(
        private val upstream: Flow<Intent>,
    ) : Flow<HeartbeatTrigger> {

        override suspend fun collect(collector: FlowCollector<HeartbeatTrigger>) {
            upstream.collect(
                BroadcastHeartbeatFilter(
                    collector
                )
            )
        }

        private inner class BroadcastHeartbeatFilter(
            private val collector: FlowCollector<HeartbeatTrigger>,
        ) : FlowCollector<Intent> {
            /**
             * Power-connected always yields POWERED, a provider change yields a trigger only if
             * the detector reports one, and any other action emits nothing.
             */
            override suspend fun emit(value: Intent) {
                try {
                    when (value.action) {
                        Intent.ACTION_POWER_CONNECTED -> HeartbeatTrigger(SensorEvent2.POWERED)
                        LocationManager.PROVIDERS_CHANGED_ACTION -> heartbeatForChange()
                        else -> null
                    }
                } catch (t: Throwable) {
                    // A failure while building the trigger is logged and turned into null, so that
                    // broadcast is skipped and collection goes on. The try covers only the
                    // building step, so exceptions thrown by collector.emit afterwards still
                    // propagate.
                    DelegatingLogger.logError(
                        this@HeartbeatTriggerSource2::class.java.simpleName,
                        "Heartbeat generation failure",
                        emptyMap(),
                        t
                    )
                    null
                }?.also { collector.emit(it) }
            }
        }
    }

    private inner class SensorHeartbeatFlow(
        private val upstream: Flow<ConfiguredState>,
    ) : Flow<HeartbeatTrigger> {

        override suspend fun collect(collector: FlowCollector<HeartbeatTrigger>) {
            upstream.collect(
                SensorHeartbeatFilter(
                    collector
                )
            )
        }

        private inner class SensorHeartbeatFilter(
            private val collector: FlowCollector<HeartbeatTrigger>,
        ) : FlowCollector<ConfiguredState> {
            override suspend fun emit(value: ConfiguredState) {
                // The status value itself is ignored, and each update only prompts a fresh change
                // check. This path has no try/catch, so a detector exception here propagates to
                // the collector.
                heartbeatForChange()?.also { collector.emit(it) }
            }
        }
    }

    /**
     * Switches to the provider's dispatcher, then suspends until the current heartbeat subscribers
     * receive the trigger.
     */
    override suspend fun handle(reason: SensorEvent2, holder: EmptyHolderA) =
        withContext(dispatcherProvider.dispatcher) {
            triggerFlow.emit(
                HeartbeatTrigger(reason)
            )
        }
}
