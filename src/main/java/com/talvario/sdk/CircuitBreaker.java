/*
 * Keeps a process-wide failure count for server requests and, once it reaches a configured
 * threshold, tells callers to hold off network calls, letting one probe through each time the
 * configured blocking window passes. Callers are expected to ask isCircuitClosed before a request
 * and report the outcome through onServerRequestComplete afterwards. Both paths share one
 * FailureState, guarded by locking on that object, and time comes from Clock.now(). A threshold of
 * zero or less turns blocking off.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.NetworkResultStatus;

/** Simple ciruit breaker to prevent flooding offline socket
    Should clear out when connection comes back online.
 */
public class CircuitBreaker {

    /**
     * Synchronized; later calls keep the existing failure state and only swap in the newest
     * configuration.
     */
    public static synchronized CircuitBreaker get(@NonNull InternalConfiguration configuration) {
        // The first call creates the shared instance, so the configuration passed then decides the
        // breaker's settings until a later call replaces them.
        if (instance == null) {
            instance = new CircuitBreaker(configuration);
        } else
            instance.configuration = configuration;
        return instance;
    }

    @Nullable
    private static CircuitBreaker instance;
    private InternalConfiguration configuration;
    private final FailureState state;

    CircuitBreaker(InternalConfiguration configuration) {
        this.configuration = configuration;
        state = new FailureState();
    }

    /**
     * Returns false only while the count has reached the threshold and less than the window has
     * passed since the last recorded request. Example: with a threshold of 3, a window of 60
     * seconds and 3 failures, a request 20 seconds after the last one is refused, and one 70
     * seconds after is allowed.
     */
    public boolean isCircuitClosed() {
        int minFailCount = configuration.getMinFailureCountToBlockNetwork();
        long maxSecondsNetworkCanBeBlocked = configuration.getMaxSecondsNetworkCanBeBlocked();

        long now = Clock.now();

        synchronized (state) {
            if ((minFailCount > 0) && (state.failureCount >= minFailCount)) {
                if (now - state.lastRequestMillis < maxSecondsNetworkCanBeBlocked * 1000L)
                    return false;
                else
                    CLog.i("CircuitBreaker", "Polling server to check if network back online");
            }
            // Recording each allowed request here means a probe let through after the window
            // restarts the window, so the next probe comes at least one more window later.
            state.lastRequestMillis = now;
            return true;
        }
    }

    public void onServerRequestComplete(int httpResponseCode) {
        // 2xx and 3xx count as success and 4xx as a client error. Everything else, including 1xx,
        // 5xx and negative codes, counts as a network failure.
        if (httpResponseCode >= 200 && httpResponseCode < 400)
            onServerRequestComplete(NetworkResultStatus.SUCCESS);
        else if (httpResponseCode >= 400 && httpResponseCode < 500)
            // successful network-wise, but request parameters could be bad.
            onServerRequestComplete(NetworkResultStatus.CLIENT_ERROR);
        else
            onServerRequestComplete(NetworkResultStatus.NETWORK_FAILURE);
    }

    public void onServerRequestComplete(NetworkResultStatus status) {
        int minFailC = configuration.getMinFailureCountToBlockNetwork();

        synchronized (state) {
            // Every reported outcome moves the window's start, so a failing probe blocks for a
            // full further window.
            state.lastRequestMillis = Clock.now();
            if (status == NetworkResultStatus.NETWORK_FAILURE) {
                state.failureCount++;
                if (minFailC > 0 && state.failureCount % minFailC / 2 == 0) {
                    CLog.i("CircuitBreaker", "Server failure count increased to " + state.failureCount);
                }
                if (minFailC > 0) {
                    if (state.failureCount >= minFailC)
                        CLog.i("CircuitBreaker", "Request failed, server failure count now at " + state.failureCount + ", blocking off future network calls");
                }
            } else if (status == NetworkResultStatus.CLIENT_ERROR || status == NetworkResultStatus.SUCCESS) {
                if (minFailC > 0) {
                    if (state.failureCount >= minFailC)
                        CLog.i("CircuitBreaker", "Server responded successfully, allowing network calls");
                }
                // A success or client error clears the whole count, so one good reply reopens the
                // circuit. Statuses that match neither branch leave the count as it is.
                state.failureCount = 0;
            }
        }
    }

    @VisibleForTesting
    protected void reset() {
        state.reset();
    }


    /**
     * Both fields are read and written only while holding this object's lock in the methods above.
     */
    private class FailureState {
        private int failureCount;
        private long lastRequestMillis;

        private FailureState() {
            reset();
        }

        void reset() {
            failureCount = 0;
            lastRequestMillis = Clock.now();
        }

    }
}
