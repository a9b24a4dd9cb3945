/*
 * Follows tracking-state transitions to record a potential drive start and the last drive end in
 * timeInfo. When a new drive or detection phase begins, it deletes the data stored between those
 * two times. setEnabled(true) must come first, because handleNewState ignores states until then
 * and compares each state with the previous one kept in lastState. Deletion asks every
 * TimeRangeAction from the provider to drop the range from the last drive end up to ten minutes
 * before the potential start.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class DataCustodianImpl(
    private val cleanupDaos: Provider<Array<TimeRangeAction>>,
    private val timeProvider: TimeSource,
    private val timeInfo: TimeInfo
) : DataCustodian {
    /**
     * Null until the first setEnabled call, so that call always takes effect, whether it enables
     * or disables.
     */
    private var active: Boolean? = null
    private var lastState: StateData? = null

    override fun setEnabled(enabled: Boolean) {
        // Repeating the current value does nothing, so enabling twice does not move the potential
        // start.
        if (active == enabled) {
            return
        }

        if (enabled) {
            // Enabling treats the current time as a potential start, so the next qualifying
            // transition can delete data back to the stored drive end.
            timeInfo.optionalValue = timeProvider.nowMillis()
        } else {
            // Forgets the last known state.
            lastState = null
            // Clears the drive end and potential start timestamps.
            timeInfo.value = 0
            timeInfo.optionalValue = null
        }
        active = enabled
    }

    override suspend fun handleNewState(state: StateData) {
        // States are dropped while disabled, and lastState is not updated for them.
        if (active != true) {
            return
        }

        val previousState = lastState
        val oldTrackingState = previousState?.trackingState
        val newTrackingState: String = state.trackingState

        // Every flag needs a previous state, so the first state after enabling is only stored.
        val startingDrive =
            previousState != null && newTrackingState == "UBI_DRIVING"
        val startingNoLoDrive =
            previousState != null && newTrackingState == "NOLO_DRIVING"
        val transitionToUbiWarmup = previousState != null && newTrackingState == "UBI_WARMUP"
        val shouldMarkStart = transitionToUbiWarmup || (oldTrackingState == "UBI_MOVING"
                && startingDrive) || (oldTrackingState == "UBI_GEOFENCING" && startingDrive)
        val shouldMarkNoLoStart =
            startingNoLoDrive && oldTrackingState != "NOLO_COOLDOWN"

        // This start mark is written before the cleanup below, so a deletion in the same call uses
        // the new start.
        if (shouldMarkStart || shouldMarkNoLoStart) {
            timeInfo.optionalValue = state.timestamp
        }

        // Leaving a cooldown for anything except driving in the same mode ends the drive at this
        // timestamp, while UBI_COOLDOWN to UBI_DRIVING keeps the drive going.
        val shouldMarkEndFromUbi = oldTrackingState == "UBI_COOLDOWN" && !startingDrive
        val shouldMarkEndFromNoLo = oldTrackingState == "NOLO_COOLDOWN" && !startingNoLoDrive

        if (shouldMarkEndFromUbi || shouldMarkEndFromNoLo) {
            timeInfo.value = state.timestamp
        }

        val driveStarted =
            (startingDrive && oldTrackingState != "UBI_COOLDOWN")
        val noloDriveStarted =
            (startingNoLoDrive && oldTrackingState != "NOLO_COOLDOWN")
        val transitionToDetecting = (previousState != null
                && newTrackingState == "UBI_REQUESTING"
                && oldTrackingState != "UBI_COOLDOWN") || (previousState != null
                && newTrackingState == "UBI_GEOFENCING"
                && oldTrackingState == "UBI_MOVING")
        val noloStill =
            previousState != null && newTrackingState == "NOLO_STILL" && oldTrackingState != "NOLO_COOLDOWN"

        // Cleanup runs for a drive not resumed from cooldown, UBI_REQUESTING not from
        // UBI_COOLDOWN, UBI_MOVING to UBI_GEOFENCING, or NOLO_STILL not from NOLO_COOLDOWN.
        if ((driveStarted || noloDriveStarted || transitionToDetecting || noloStill)) {
            deleteDataSinceLastDriveEnd()
        }

        lastState = state
    }

    // Deletes data captured between the last drive end and the potential start
    //  minus a 10-minute buffer.
    private suspend fun deleteDataSinceLastDriveEnd() {
        // Nothing is deleted until a potential start is known.
        val potentialStart = timeInfo.optionalValue ?: return

        val lastDriveEnd = timeInfo.value
        // With end 1,000,000 and start 1,900,000 this gives 1,300,000, so the range is deleted. A
        // start of 1,500,000 gives 900,000, which is not past the end, so nothing is deleted.
        val latestStartTimestamp = potentialStart - CLEANUP_AGE_MILLIS

        //  Cancel if the time buffer doesn't exceed the end time
        if (latestStartTimestamp <= lastDriveEnd) return

        val customAttrs: Map<String, String> = hashMapOf(
            "oldest_time_to_delete" to lastDriveEnd.toString(),
            "last_potential_start_buffered" to latestStartTimestamp.toString()
        )
        Logger.logInfo(
            DataCustodianImpl::class.java.simpleName,
            "Deleting IMU data since last trip" + " older than potential start buffer",
            customAttrs,
            null
        )
        // Both bounds pass through elapsedSince, and deleteBetween gets the drive end first and
        // the buffered start second.
        val oldestTimeToDelete: Long = timeProvider.elapsedSince(lastDriveEnd)
        val latestStartTimestampElapsedSince: Long =
            timeProvider.elapsedSince(latestStartTimestamp)

        // The provider is resolved on each cleanup, and every action gets the same range.
        cleanupDaos.get().forEach { dao ->
            dao.deleteBetween(oldestTimeToDelete, latestStartTimestampElapsedSince)
        }
    }

    companion object {
        const val ZERO: Int = 0
        /**
         * A 600,000 ms buffer kept before the potential start.
         */
        private val CLEANUP_AGE_MILLIS: Long = TimeUnit.MINUTES.toMillis(10)
    }
}
