package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules Bluetooth tag connection timeouts.
 *
 * pet is used to kick the watchdog with an expected duration. If the watchdog is not petted
 * again before the duration passes, the connection is aborted.
 *
 * The default duration is 20s.
 */
class TagConnectionWatchdog implements Runnable {
    private final Handler handler;
    private final TagConnectionManager connection;
    /**
     * 0 means no pending timeout, so the next pet is always accepted.
     */
    private long expiresAt = 0L;
    private long timeoutMillis = 20 * 1000L;
    private String petDescription;

    TagConnectionWatchdog(TagConnectionManager connection) {
        this.connection = connection;
        this.handler = new Handler(Looper.getMainLooper());
    }

    synchronized void pet(long milliseconds, String description) {
        long newExpiry = Clock.now() + milliseconds;
        // A pet can only extend the deadline, never shorten it. For example, pet(20000) at t=0 and
        // then pet(5000) at t=10000 gives 15000 < 20000, so the 20000 deadline stays. Call cancel
        // first to shorten it.
        if (newExpiry < expiresAt) {
            CLog.d("TagConnectionWatchdog", "Existing pet is already in the future");
        } else {
            // Removes the pending callback so only one timeout is ever posted.
            cancel();
            timeoutMillis = milliseconds;
            petDescription = description;
            expiresAt = newExpiry;
            handler.postDelayed(this, milliseconds);
        }
    }

    @Override
    public void run() {
        CLog.i("TagConnectionWatchdog", "BTLE Connection timed out during " + petDescription +
                " after " + timeoutMillis + " ms. Aborting connection to " + connection.getConnectedMac() +
                ". Was " + connection.getState());
        connection.abort();
    }

    synchronized void pet(String description) {
        pet(20 * 1000L, description);
    }

    synchronized void cancel() {
        expiresAt = 0L;
        handler.removeCallbacks(this);
    }
}
