/*
 * Keeps a partial wake lock in step with the recording manager's status stream. run() collects
 * statusFlow and, for each status, acquires the lock with the eight-hour timeout when the status
 * is wakeful and the lock is free, or releases it otherwise. Every exception ending the collection
 * is caught, and only non-cancellation ones are logged. The finally block releases the lock
 * however run() ends.
 */
package app.sensor

import android.os.PowerManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// 8 hours.
private const val WAKELOCK_TIMEOUT = 28_800_000L

/**
 * Holds a partial wake lock while the recording state requires wakefulness and
 * releases it otherwise.
 */
class WakeLockController(
    private val recordingManager: InternalRecordingManager,
    powerManager: PowerManager
) : SuspendableWorker {

    private val wakeLock: PowerManager.WakeLock

    init {
        // One lock, tagged with the class's simple name, serves every acquire and release of this
        // controller.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            this::class.java.simpleName
        )
    }

    override suspend fun run() {
        try {
            recordingManager.statusFlow.onEach(this::checkForWakeFulState).collect()
        } catch (exception: Throwable) {
            if (exception !is CancellationException) Logger.logDebug(
                this::class.java.simpleName,
                "Wakelock controller failure",
                throwable = exception
            )
        } finally {
            releaseWakeLock()
        }
    }

    private fun checkForWakeFulState(status: ConfiguredState) {
        if (status.isWakeful) {
            // Fixed timeout so the lock is released even if nothing else releases it.
            try {
                // The isHeld check stops repeated wakeful statuses from stacking acquires on the
                // lock.
                if (!wakeLock.isHeld) wakeLock.acquire(WAKELOCK_TIMEOUT)
            } catch (exception: Throwable) {
                Logger.logWarning(
                    this::class.java.simpleName,
                    "Failure acquiring wakelock",
                    throwable = exception
                )
            }
        } else {
            releaseWakeLock()
        }
    }

    private fun releaseWakeLock() {
        try {
            if (wakeLock.isHeld) wakeLock.release()
        } catch (exception: Throwable) {
            Logger.logWarning(
                this::class.java.simpleName,
                "Failure releasing wakelock",
                throwable = exception
            )
        }
    }
}
