/*
 * Starts foreground recording by sending a local broadcast to a RecordingServiceStarterReceiver
 * that is registered here once. The other entry point logs a stop, unregisters that receiver and
 * stops the service starter. The AtomicBoolean links the two calls.
 */
package app.sensor

import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver
import java.util.concurrent.atomic.AtomicBoolean

class ForegroundServiceController2(
    private val serviceStarter: Startable,
    private val localBroadcastManager: LocalBroadcastManager
) : Toggleable {
    /**
     * Ensures the receiver is registered at most once until start() clears the flag. getAndSet
     * makes the check and the set one atomic step across threads.
     */
    private val serviceStarted = AtomicBoolean(false)
    private val broadcastReceiver = RecordingServiceStarterReceiver()

    override fun setEnabled(value: Boolean) {
        this::class.java.simpleName
            .logTagged(DelegatingLogger,"Direct start foreground", emptyMap<String, Any>())

        // Only the first call after construction, or after start(), registers the receiver, and it
        // does so before the broadcast so the receiver can pick it up. Later calls only broadcast.
        if (!serviceStarted.getAndSet(true)) {
            localBroadcastManager.registerReceiver(
                broadcastReceiver,
                IntentFilter("com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND")
            )
        }

        // Sent on every call, whatever value is passed.
        localBroadcastManager.sendBroadcast(
            Intent(
                "com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND"
            )
        )
    }

    override fun start() {
        this::class.java.simpleName
            .logTagged(DelegatingLogger,"Direct stop foreground", emptyMap<String, Any>())

        // Unregisters before clearing the flag, so the next setEnabled registers the receiver
        // again.
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
        serviceStarted.set(false)
        serviceStarter.stop()
    }

    override fun stop() {}
}
