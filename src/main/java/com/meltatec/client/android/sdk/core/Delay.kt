/*
 * Blocks the caller for a number of milliseconds on a one-count latch, which a single background
 * timer thread or release() counts down.
 */
package com.meltatec.client.android.sdk.core

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class Delay {

    @Volatile
    private var signaler: CountDownLatch? = null
    private val executor: Executor = Executors.newSingleThreadScheduledExecutor()

    fun milliseconds(delay: Int) {
        // Frees any caller still waiting on an earlier latch before the field is replaced.
        release()
        val latch = CountDownLatch(1)
        signaler = latch
        (executor as ScheduledExecutorService).schedule(Runnable { latch.countDown() }, delay.toLong(), TimeUnit.MILLISECONDS)

        try {
            signaler?.await()
        } finally {
            // Cleared after the wait, so a later release() does nothing.
            signaler = null
        }
    }

    fun release() {
        signaler?.countDown()
    }

}
