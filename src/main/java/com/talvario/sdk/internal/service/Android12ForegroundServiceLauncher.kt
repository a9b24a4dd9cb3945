/*
 * Decides on a single worker thread whether a foreground service start is likely allowed, then
 * either starts it or queues it until an unblocking event. A start goes ahead when the app is
 * foreground or runs a foreground service, is exempt from battery optimizations, or saw an
 * unblocking event under 8 seconds ago. Otherwise the intent joins blockedIntents and the
 * unblocker is asked for wake-up requests. An unblocking event drains that queue and cancels the
 * requests. Reported failures either rethrow or feed a retry signal, which has an effect only
 * after runRetriesIn is called.
 */
package com.talvario.sdk.internal.service

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.internal.util.TimeProvider
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.talvario.sdk.util.Dispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.time.Duration.Companion.seconds

/*
 * Starts the foreground service only when a start is expected to be allowed. If a foreground
 * service cannot be started due to the background service launch restrictions,
 * a ForegroundServiceStartNotAllowedException is thrown.
 */
@RequiresApi(Build.VERSION_CODES.S)
class Android12ForegroundServiceLauncher @VisibleForTesting internal constructor(
    private val context: Context,
    private val executorService: ExecutorService,
    private val foregroundServiceUnblocker : ForegroundServiceUnblocker,
    private val serviceStarter: ServiceStarter,
    private val internalConfigExtensions : InternalConfigExtensions,
    private val serviceIntentFactory: ServiceIntentFactory,
    private val dispatchers: Dispatchers,
    private val timeProvider: TimeProvider
) : ForegroundServiceLauncher {

    /**
     * Supplies a new single-thread executor, so start checks and queue drains run one at a time in
     * submission order and blockedIntents is only touched from that thread.
     */
    internal constructor(context: Context,
                foregroundServiceUnblocker: ForegroundServiceUnblocker,
                serviceStarter: ServiceStarter,
                internalConfigExtensions: InternalConfigExtensions,
                serviceIntentFactory: ServiceIntentFactory,
                dispatchers: Dispatchers,
                timeProvider: TimeProvider
    ): this(context,
        Executors.newSingleThreadExecutor(),
        foregroundServiceUnblocker,
        serviceStarter,
        internalConfigExtensions,
        serviceIntentFactory,
        dispatchers,
        timeProvider
    )

    /**
     * Written from caller threads and from error handling, read on the executor thread; null makes
     * wasRecentlyUnblocked return false.
     */
    @Volatile
    private var lastUnblockingEvent: UnblockingEvent? = null

    /**
     * Counts retries since the last onStartForegroundSuccess, the only place it is reset.
     */
    private val retryCount = AtomicInteger(0)
    /**
     * No replay and one extra slot: tryEmit never suspends, a signal is dropped while the slot is
     * full, and signals emitted before anything collects are lost.
     */
    private val retrySignal: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    companion object {
        const val TAG = "Android12FGSLauncher"
        const val SECONDS_SINCE_UNBLOCKING_EVENT: Long = 8

        // Retry signals are sampled about a second apart
        private val sampleInterval = 1.seconds
        // Drop stale blocked intents after 5 minutes
        private val maxBlockedIntentAgeMs = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Pairs a queued intent with the elapsedRealTime at which it was blocked; equality needs both
     * fields to match.
     */
    private class BlockedIntent(val timestamp: Long, val intent: Intent) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlockedIntent) return false
            if (timestamp != other.timestamp) return false
            if (intent != other.intent) return false
            return true
        }

        override fun hashCode(): Int {
            return timestamp.hashCode() * 31 + intent.hashCode()
        }

        override fun toString(): String {
            return "BlockedIntent(ts=$timestamp, intent=$intent)"
        }
    }

    private val blockedIntents = ArrayList<BlockedIntent>()

    override fun onStartForegroundError(exception: Exception) {
        // In fail-fast mode the exception goes back to the caller; from the executor paths below
        // it escapes the running task.
        if (internalConfigExtensions.isFailFastEnabled) {
            CLog.e(TAG, "Fail fast enabled, fail now")
            throw exception
        } else {
            // forget the last unblocking event and signal a retry
            lastUnblockingEvent = null
            // Because the event was cleared first, the retry passes only through app importance or
            // the battery exemption, not through the old unblock window.
            retrySignal.tryEmit(Unit)
        }
    }

    override fun onStartForegroundSuccess() {
        CLog.v(TAG, "Start foreground success")

        // Reset the retry count after a successful start
        retryCount.set(0)
    }

    override fun runRetriesIn(scope: CoroutineScope) {
        // listen for retry signals for as long as the scope lives
        scope.launch {
            // Collects on the default dispatcher until the scope is cancelled; calling this twice
            // adds a second collector that also retries.
            withContext(dispatchers.default) {
                // sample passes on at most the latest signal per one-second period, so a burst of
                // failures becomes one retry.
                retrySignal.sample(sampleInterval).collect {
                    retryStartForeground()
                }
            }
        }
    }

    override fun startForegroundService(intent: Intent) {
        CLog.i(TAG, "startForegroundService")
        executorService.execute {
            startIfAllowed(intent)
        }
    }

    override fun unblockStartForegroundService(from: String) {
        val now = timeProvider.elapsedRealTime()
        CLog.i(TAG, "Unblock foreground service start with reason: $from on elapsedRealTime = $now")

        // a foreground service start is treated as allowed for a few seconds after this event
        lastUnblockingEvent = UnblockingEvent(from, now)
        executorService.execute {
            onUnblocked()
        }
    }

    /*
     * If starting isn't allowed, the intent is enqueued for later and unblock requests
     * are created.
     */
    @WorkerThread
    private fun startIfAllowed(intent: Intent) {
        val appImportance = BatteryOptimizationUtils.getAppImportance()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Example: a background app that is not exempt, with an unblock event 3 s old, takes the
        // first branch; at 9 s old the intent is queued instead.
        when {
            appImportance == AppImportance.FOREGROUND
                    || appImportance == AppImportance.FOREGROUND_SERVICE
                    || powerManager.isIgnoringBatteryOptimizations(context.packageName)
                    || wasRecentlyUnblocked() -> {
                try {
                    // Blocked intents start before the new one, keeping their order; a failure
                    // among them is reported but stops this start only if fail-fast rethrows.
                    startBlockedIntents()
                    CLog.i(TAG, "Start foreground service with: $intent")
                    serviceStarter.start(intent)
                    foregroundServiceUnblocker.cancelUnblockRequests()
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    // Thrown if the app is in background state and a background service launch
                    // restriction is not satisfied.
                    CLog.e(TAG, "Failed to start foreground service with: $intent", e)
                    // Only ForegroundServiceStartNotAllowedException is handled; other exceptions
                    // from the starter escape the task.
                    onStartForegroundError(e)
                }
            } else -> {
                // Failing silently to start foreground service until unblocked event is received
                CLog.w(TAG, "Skipping service start: startForegroundService is not allowed: ${intent.action}")

                // enqueue for later
                blockedIntents.add(BlockedIntent(timeProvider.elapsedRealTime(), intent))
                // The Android 12 unblocker ignores this while its previous requests are under 5
                // minutes old, so repeated blocked starts do not stack requests.
                foregroundServiceUnblocker.createUnblockRequests()
            }
        }
    }

    internal fun retryStartForeground() {
        val retry = retryCount.incrementAndGet()
        // Example: the first two signals after a success give 1 and 2 and start again; the third
        // gives 3 and gives up until the count is reset.
        if (retry < 3) {
            CLog.i(TAG, "Retrying to start foreground")
            // Builds a fresh intent from the factory instead of reusing the failed one, and it
            // passes through the same allow check.
            startForegroundService(serviceIntentFactory.createIntent(null))
        } else {
            CLog.e(TAG, "Too many failures, gave up retrying to start foreground")
        }
    }

    private fun startBlockedIntents() {
        val now = timeProvider.elapsedRealTime()
        for (blocked in blockedIntents) {
            // Example: an entry blocked at 1,000,000 ms and checked at 1,300,000 ms is exactly
            // 300,000 ms old and is skipped.
            if (now - blocked.timestamp >= maxBlockedIntentAgeMs) {
                CLog.w(TAG, "Skipped attempt to start foreground service with blocked intent " +
                        "older than ${maxBlockedIntentAgeMs}ms: ${blocked.intent}")
                continue
            }

            try {
                CLog.i(TAG, "Start foreground service with blocked intent: ${blocked.intent}")
                serviceStarter.start(blocked.intent)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                CLog.e(TAG, "Failed to start foreground service with blocked intent: ${blocked.intent}", e)
                onStartForegroundError(e)
            }
        }
        // Skipped and failed entries are dropped, not re-queued; a fail-fast rethrow leaves the
        // loop before this line, so the queue keeps its entries.
        blockedIntents.clear()
    }

    @WorkerThread
    private fun onUnblocked() {
        startBlockedIntents()
        foregroundServiceUnblocker.cancelUnblockRequests()
    }

    private fun unblockWindowMillis(): Long {
        return TimeUnit.SECONDS.toMillis(SECONDS_SINCE_UNBLOCKING_EVENT)
    }

    private fun wasRecentlyUnblocked(): Boolean {
        val event = lastUnblockingEvent
        if (event == null) {
            CLog.i(TAG, "No unblocking events have been seen")
        } else {
            val age = timeProvider.elapsedRealTime() - event.elapsedRealTime

            CLog.i(TAG, "Last unblocking event ${event.name} was seen $age milliseconds ago")
            // Example: an event at 100,000 ms read at 107,999 ms gives age 7,999 and true; at
            // 108,000 ms it gives false.
            return age < unblockWindowMillis()
        }
        return false
    }
}
