package com.talvario.sdk.internal.service

/**
 * Creates and cancels the requests that may wake the app so it can start a foreground service.
 */
interface ForegroundServiceUnblocker {
    fun createUnblockRequests()

    fun cancelUnblockRequests()
}
