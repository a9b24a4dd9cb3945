/*
 * Wraps one scan registration and turns its asynchronous register and unregister callbacks into
 * blocking calls that wait up to 30 seconds. It also keeps a three-state registration flag that
 * decides what start and stop do. start skips registering when already registered with no reported
 * failure. It also skips when registered after a reported failure whose backoff has not yet
 * elapsed. stop unregisters only when the flag says registered. When the scan registration is
 * null, both calls return at once.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.util.ConcurrentUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract class BtScanRegistrar {
    private final BtScan5Callback state;
    private final BtScan5Scanner scanRegistration;
    /**
     * Starts as null, so a stop before any start is logged as never started.
     */
    private Boolean registered = null;

    BtScanRegistrar(@NonNull BtScan5Callback state, @Nullable BtScan5Scanner scanRegistration) {
        this.state = state;
        this.scanRegistration = scanRegistration;
    }

    private synchronized Boolean getRegistered() {
        return registered;
    }

    abstract String tag();

    abstract BtScanType getScanType();

    BtScan5Callback getState() {
        return state;
    }

    /**
     * Marks registration status
     *
     * @param registered true if currently registered, false if not, null if unknown
     */
    private synchronized void setRegistered(Boolean registered) {
        this.registered = registered;
    }

    void start(int source) throws InterruptedException {
        if (scanRegistration == null) {
            return;
        }
        Boolean wasRegistered = getRegistered();
        // A false or null flag always falls through to a fresh registration attempt.
        if (wasRegistered != null && wasRegistered) {
            if (!state.hasReportedFailure()) {// no previous failure
                CLog.di(tag(), "start", "already registered " + scanRegistration.scanType);
                return;
            }
            // After a reported failure, re-registration waits until the backoff has elapsed.
            if (state.hasReportedFailure() && !state.isBackoffElapsed()) {
                CLog.di(tag(), "start", "cannot reregister yet");
                return;
            }
        }

        // Either callback counts this down once, which releases the wait below.
        CountDownLatch waiter = new CountDownLatch(1);

        scanRegistration.register(source, new BtScanSetupCallback() {
            @Override
            public void onSuccess() {
                CLog.i(tag(), source + " start: registered " + scanRegistration.scanType + " serviceBeacon=" + scanRegistration.serviceBeaconEnabled + (state.hasReportedFailure() ? " due to previous failure" : ""));
                state.recordBackoff();
                setRegistered(true);
                waiter.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                CLog.w(tag(), source + "start: failed to register " + (e != null ? e.getMessage() : ""));
                setRegistered(false);
                waiter.countDown();
            }
        });
        // If neither callback arrives within 30 seconds the flag keeps its previous value; a
        // callback that fires later still updates it.
        ConcurrentUtils.timedAwait(waiter, tag(), "start", 30, TimeUnit.SECONDS, false);
    }

    /**
     * Notifies the registration of a scan failure without changing the registration flag.
     */
    void release() {
        if (this.scanRegistration != null) {
            this.scanRegistration.notifyScanFailed();
        }
    }

    void stop(int source, boolean hasPermissions) throws InterruptedException {
        if (scanRegistration == null) {
            return;
        }

        // Without permissions the flag is set false without unregistering, so the next start
        // registers again.
        if (!hasPermissions) {
            CLog.v(tag(), source + "stop: no permissions " + this.scanRegistration.scanType);
            setRegistered(false);
            return;
        }
        Boolean wasRegistered = getRegistered();
        if (wasRegistered == null) {
            CLog.v(tag(), source + " stop: never started " + this.scanRegistration.scanType);
            setRegistered(false);
            return;
        }
        if (wasRegistered) {
            CountDownLatch waiter = new CountDownLatch(1);
            scanRegistration.unregister(source, new BtScanSetupCallback() {
                @Override
                public void onSuccess() {
                    setRegistered(false);
                    CLog.i(tag(), source + " stop: unregistered " + scanRegistration.scanType);
                    waiter.countDown();
                }

                @Override
                public void onFailure(Exception e) {
                    CLog.w(tag(), source + " stop: failed to unregister " + (e != null ? e.getMessage() : ""));
                    // A failed unregister leaves the state unknown; a later stop then reports
                    // never started, and start will register again.
                    setRegistered(null);
                    waiter.countDown();
                }
            });
            ConcurrentUtils.timedAwait(waiter, tag(), "stop", 30, TimeUnit.SECONDS, false);
        } else {
            CLog.v(tag(), source + " stop: already unregistered " + this.scanRegistration.scanType);
        }
    }

    @Override
    public String toString() {
        return "BtScanRegistrar{"+getScanType()+"}";
    }
}
