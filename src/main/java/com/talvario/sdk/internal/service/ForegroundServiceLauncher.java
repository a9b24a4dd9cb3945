package com.talvario.sdk.internal.service;

import android.content.Intent;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implemented by the always-launching, Android 12 and no-op launchers, each built by its own
 * factory in this package.
 */
public interface ForegroundServiceLauncher {

    /**
     * Unblock the app in order that it will be able to start the foreground service.
     */
    void unblockStartForegroundService(String reason);

    /**
     * Starts a foreground service as specified by the intent.
     */
    void startForegroundService(Intent intent);

    /**
     * Launches any retries that need to happen if we failed to start the foreground service in this
     * launcher's {@link #startForegroundService(Intent)}.
     */
    void runRetriesIn(CoroutineScope scope);

    void onStartForegroundSuccess();

    void onStartForegroundError(Exception e);
}
