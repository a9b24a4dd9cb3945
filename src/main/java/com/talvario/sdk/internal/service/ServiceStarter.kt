package com.talvario.sdk.internal.service

import android.content.Intent

/**
 * Starts and stops the SDK's trip recording service; the service reports back through
 * onServiceStarted once it runs.
 */
interface ServiceStarter {
    fun start(intent: Intent)

    fun stop()

    fun onServiceStarted()
}
