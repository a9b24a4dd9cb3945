package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

/**
 * Delayed send of a tuple: waits the configured delay, then under the mutex cancels the
 * pending job for the tuple and sends the tuple.
 */
class DelayedSendEnqueue(
    private val delayConfig: app.sensor.DelayUntilStartConfig,
    private val sendMutex2: Mutex,
    private val tuple2: Tuple,
    private val pendingJobs2: MutableMap<Tuple, Job>,
    private val channel2: ProducerScope<Tuple>,
) {
    suspend fun run() {
        // The wait is always the full maxDelayMillis.
        delay(delayConfig.maxDelayMillis)
        sendMutex2.lock(null)
        try {
            // Removing and cancelling the pending job and sending happen under one lock, so no
            // other lock holder sees one step without the other.
            pendingJobs2.remove(tuple2)?.cancel()
            channel2.send(tuple2)
        } finally {
            sendMutex2.unlock(null)
        }
    }
}
