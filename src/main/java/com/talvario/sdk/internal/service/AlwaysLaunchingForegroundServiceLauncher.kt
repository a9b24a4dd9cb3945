/*
 * Forwards every foreground service start straight to the ServiceStarter with no checks, queueing
 * or retries; unblock, retry and success calls do nothing.
 */
package com.talvario.sdk.internal.service

import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi

import kotlinx.coroutines.CoroutineScope

@RequiresApi(Build.VERSION_CODES.O)
class AlwaysLaunchingForegroundServiceLauncher(
    private val serviceStarter: ServiceStarter
) : ForegroundServiceLauncher {

    override fun runRetriesIn(scope: CoroutineScope) = Unit

    override fun startForegroundService(intent: Intent) = serviceStarter.start(intent)

    override fun unblockStartForegroundService(from: String) = Unit

    override fun onStartForegroundSuccess() = Unit

    /**
     * Rethrows the reported start error to the caller, since there is no retry path here.
     */
    override fun onStartForegroundError(exception: Exception) = throw exception
}
