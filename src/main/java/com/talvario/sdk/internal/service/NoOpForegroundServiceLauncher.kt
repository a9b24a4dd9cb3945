/*
 * Ignores every start, unblock and retry call, so no service is launched; only
 * onStartForegroundError acts, rethrowing the reported exception.
 */
package com.talvario.sdk.internal.service

import android.content.Intent

import kotlinx.coroutines.CoroutineScope

class NoOpForegroundServiceLauncher : ForegroundServiceLauncher {
    override fun onStartForegroundError(exception: Exception) = throw exception
    override fun onStartForegroundSuccess() = Unit
    override fun runRetriesIn(scope: CoroutineScope) = Unit
    override fun startForegroundService(intent: Intent) = Unit
    override fun unblockStartForegroundService(from: String) = Unit
}
