/*
 * Starts and stops a service. A stop that arrives between start() and onServiceStarted() is held
 * back until the service reports that it has started. The three public entry points share one
 * lock, so started and stopRequested always change together, and stopServiceNow runs only while
 * that lock is held.
 */
package com.talvario.sdk.internal.service

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import com.talvario.sdk.types.Configuration

class ServiceStarterImpl(
    private val context: Context,
    private val config: Configuration,
    private val serviceIntentFactory: ServiceIntentFactory,
) : ServiceStarter {

    companion object {
        const val TAG = "ServiceStarter"
    }

    private val lock = Object()
    private var started = false
    private var stopRequested = false

    private fun startServiceNow(intent: Intent) {
        // On Android O and later, the service is started as a foreground service unless the
        // configuration says it runs in background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !config.doesServiceRunInBackground()) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    override fun onServiceStarted() {
        synchronized(lock) {
            started = false
            // A stop() that came in while the service was starting is carried out here.
            if (stopRequested) {
                stopServiceNow()
            }
        }
    }

    override fun start(intent: Intent) {
        synchronized(lock) {
            startServiceNow(intent)
            started = true
            stopRequested = false
        }
    }

    override fun stop() {
        synchronized(lock) {
            if (started) {
                stopRequested = true
            } else {
                stopServiceNow()
            }
        }
    }

    private fun stopServiceNow() {
        stopRequested = false
        context.stopService(serviceIntentFactory.createIntent(null))
    }
}
