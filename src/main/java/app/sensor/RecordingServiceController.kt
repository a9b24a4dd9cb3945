/*
 * Serializes start and stop requests for the foreground recording service under one lock.
 * serviceState is set to 3 when starting the service and 4 when stopping it, resume sets it to 2
 * and pause sets it to 1. A request that arrives while the service is changing state is held in
 * pendingAction, and resume or pause then applies it and clears it.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingService

class RecordingServiceController(
    private val context: Context
) : Startable {

    private val lock = Any()

    private val serviceIntent by lazy { Intent(context, RecordingService::class.java) }

    private var serviceState = 1
    // 1: stop requested while starting, 2: start requested while stopping
    private var pendingAction = 0

    override fun stop() {
        synchronized(lock) {
            // Branch 1 stops the service and sets 4. Branch 2 only holds a stop, which resume
            // applies later. Branch 3 clears a held start.
            when (IndexUtils.decrement(serviceState)) {
                1 -> {
                    serviceState = 4
                    context.stopService(serviceIntent)
                }
                2 -> {
                    pendingAction = 1
                }
                // A stop during the stop drops a start requested meanwhile.
                3 -> pendingAction = 0
            }
        }
    }

    override fun pause() {
        synchronized(lock) {
            serviceState = 1
            // A start held during the stop is applied now, so the state moves straight on to 3
            // instead of staying at 1.
            if (pendingAction == 2) {
                serviceState = 3
                ContextCompat.startForegroundService(
                    context,
                    serviceIntent,
                )
            }
            pendingAction = 0
        }
    }

    override fun resume() {
        synchronized(lock) {
            serviceState = 2
            if (pendingAction == 1) {
                serviceState = 4
                context.stopService(serviceIntent)
            }
            pendingAction = 0
        }
    }

    override fun start() {
        synchronized(lock) {
            // Branch 0 starts the service in the foreground and sets 3. Branch 3 holds a start for
            // pause to apply.
            when (IndexUtils.decrement(serviceState)) {
                0 -> {
                    serviceState = 3
                    ContextCompat.startForegroundService(
                        context,
                        serviceIntent,
                    )
                }
                3 -> {
                    pendingAction = 2
                }
                // A start during the start drops a stop requested meanwhile.
                2 -> pendingAction = 0
            }
        }
    }
}
