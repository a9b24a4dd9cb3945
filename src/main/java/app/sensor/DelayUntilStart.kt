package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StartStopTuple.RecordingLevel
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A [Flow<Tuple>] that buffers the tuples matched by [filter] until a [StartStopTuple] with a
 * [HIGH][StartStopTuple.RecordingLevel] recording level is received. All tuples buffered up to that
 * point are emitted once it arrives, after which matched tuples are passed through as-is while the
 * recording level stays high. Tuples not matched by [filter] are always passed through.
 */
fun Flow<Tuple>.delayUntilStart(
    filter: DelayUntilStartConfig,
): Flow<Tuple> = channelFlow {
    // Guards recording and pendingJobs, which the collector and the launched delay coroutines both
    // touch.
    val mutex = Mutex()
    var recording = false
    val pendingJobs = mutableMapOf<Tuple, Job>()

    // Runs only under mutex. Buffered tuples go out in insertion order, since mutableMapOf keeps
    // it.
    suspend fun flushAll() {
        for ((tuple, job) in pendingJobs) {
            // Cancelling first stops the delay coroutine from sending the same tuple again after
            // the lock is released.
            job.cancel()
            send(tuple)
        }

        pendingJobs.clear()
    }

    collect { tuple ->
        if (!filter.predicate(tuple)) {
            send(tuple)
        } else {
            mutex.withLock {
                when (tuple) {
                    is StartStopTuple -> {
                        // The start/stop tuple is sent before any flushed tuples, so downstream
                        // sees it first.
                        send(tuple)
                        // Any level other than HIGH stops recording, so later matched tuples are
                        // buffered again.
                        recording = tuple.recordingLevel == RecordingLevel.HIGH
                        if (recording) flushAll()
                    }

                    else -> {
                        if (recording) {
                            send(tuple)
                        } else {
                            pendingJobs[tuple] = launch {
                                // Without a HIGH start, a buffered tuple is still released once
                                // the threshold passes.
                                delay(filter.maxDelayMillis)
                                mutex.withLock {
                                    pendingJobs.remove(tuple)
                                    send(tuple)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
