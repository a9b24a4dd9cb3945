/*
 * Hard-brake events from a trip-state flow are forwarded to one listener at a time. setListener
 * launches a collecting coroutine in the injected scope and swaps it into currentJob, cancelling
 * the job it replaces. Each item is converted to a HardBrakeEvent, and conversion or listener
 * failures are logged and skipped, so collection keeps going.
 */
package com.talvario.sdk.hardbrake

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope

import app.core.SensorEngineHardBrakeEvent
import app.core.TripStateProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class HardBrakeDetectorImpl(
    private val sensorEngineHardBrakeDetector: TripStateProvider,
    @GlobalScope private val scope: CoroutineScope,
) : HardBrakeDetector() {

    private val currentJob = AtomicReference<Job?>(null)

    /**
     * A null identifier throws IllegalArgumentException, which collectEvents catches and logs.
     */
    private fun toHardBrakeEvent(event: SensorEngineHardBrakeEvent): HardBrakeEvent =
        HardBrakeEvent(
            Date(event.time.toInstant().toEpochMilli()),
            requireNotNull(event.identifier) { "Missing identifier" },
        )

    /**
     * The new job starts before the old one is cancelled. Through getAndSet, each replaced job is
     * cancelled by the call that replaced it. A null listener only cancels.
     */
    override fun setListener(listener: HardBrakeEventListener?) {
        val newJob = listener?.let {
            scope.launch { collectEvents(it) }
        }
        currentJob.getAndSet(newJob)?.cancel()
    }

    private suspend fun collectEvents(listener: HardBrakeEventListener) {
        sensorEngineHardBrakeDetector.getTripState().collect { sensorEvent ->
            runCatching { toHardBrakeEvent(sensorEvent) }
                .onFailure { error ->
                    CLog.e(TAG, "Invalid event", error)
                }
                .getOrNull()
                ?.also { event ->
                    runCatching { listener.onHardBrake(event) }
                        .onFailure { error ->
                            CLog.e(TAG, "onHardBrake failed", error)
                        }
                }
        }
    }

    companion object {
        private const val TAG = "HardBrakeDetector"
    }
}
