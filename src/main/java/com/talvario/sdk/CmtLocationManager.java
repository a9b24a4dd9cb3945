/*
 * Switches GPS and network location listening on and off around trips, alerts and short bursts,
 * and gathers per-trip statistics from location broadcasts. Callers first move burstEndTs or
 * endOfAlertTs later under stateLock. startLocationUpdates then moves to the main thread, where
 * each SourceListener registers with the system LocationManager and arms a watchdog that stops it
 * at the later of those two ends. Fixes arrive through a local broadcast receiver, not through the
 * listeners: each one is counted into the current TripStats, kept as the last GPS or network fix,
 * and recorded on a worker thread. stopTrip checks the TripStats for mock providers and poor GPS
 * coverage, then discards it.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.types.LocationSource;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Manages the GPS and network location listeners, records locations received by broadcast
 * and keeps per-trip location statistics.
 */
class CmtLocationManager {

    private static final String TAG = "CmtLocationManager";

    private final CoreEnv env;
    /**
     * Handler on a private HandlerThread started in the constructor, so tuple recording runs off
     * the thread that delivers broadcasts.
     */
    private final Handler workerHandler;
    /**
     * Main-looper handler; listener registration, listener removal and both watchdogs run through
     * it.
     */
    private final Handler mainHandler;
    private final ServiceNotificationManager notifier;
    private final BatteryMonitor batteryMonitor;
    private final StandbyModeManager standbyModeManager;

    /**
     * Written by onGpsLocation and cleared by clearState, both under locationLock; readers get a
     * clone().
     */
    @Nullable private Location lastGpsLocation = null; // only for getLastGpsLocation()
    @Nullable private Location lastNetlocLocation = null; // might be null
    /**
     * Guards only the two last-location fields, while stateLock guards the trip and the
     * timestamps; no code here holds both locks at once.
     */
    private final Object locationLock = new Object();

    private final SourceListener gpsListener = new SourceListener(LocationSource.GPS);
    private final SourceListener netlocListener = new SourceListener(LocationSource.NETLOC);

    // scalars
    private long endOfAlertTs = 0L; // location is not stopped before this uptime while an alert is active

    /**
     * uptime at which the current location burst ends.
     */
    private long burstEndTs = 0L;

    /**
     * Statistics of the trip in progress; null between stopTrip or clearState and the next
     * startTrip, and fixes arriving in that gap are not counted.
     */
    private TripStats trip;

    private final Object stateLock = new Object(); // guards trip, endOfAlertTs and burstEndTs

    /**
     * Singleton built by the first get call; later calls return it whatever argument they pass.
     */
    private static CmtLocationManager instance;

    /**
     * Counters plus the first and last accepted fix for one trip; startTime is taken from
     * Clock.uptimeMillis at construction and endTime stays 0 until stopTrip sets it.
     */
    private static class TripStats {

        // access is guarded by stateLock
        long startTime, endTime;
        int gpsFixCount = 0;
        int netFixCount = 0;
        int mockFixCount = 0;

        boolean lowBatteryFlag = false;
        Location firstFix, lastFix;

        TripStats() {
            startTime = Clock.uptimeMillis();
        }

        /**
         * Gives GPS fixes per second of trip, so with one-second updates a fully covered trip is
         * near 1.0; e.g. 300 fixes over 600 s gives 0.5. A trip shorter than one whole second
         * gives 0 instead of dividing by zero.
         */
        float getGpsCoverage() {
            int duration = getDurationSec();
            if (duration > 0) {
                return (float)gpsFixCount / duration;
            } else {
                return 0F;
            }
        }

        /**
         * Straight-line distance between the first and latest accepted fixes, not the path driven;
         * -1 until at least two fixes have passed addFix.
         */
        float getDistanceMeters() {
            if (firstFix != null && lastFix != null) {
                return firstFix.distanceTo(lastFix);
            } else {
                return -1F;
            }
        }

        /**
         * While the trip runs (endTime 0) it measures up to now; integer division truncates, so
         * 2999 ms counts as 2 s.
         */
        int getDurationSec() {
            long end = endTime != 0? endTime : Clock.uptimeMillis();
            return (int)((end - startTime) / 1000L);
        }

        @Override
        public String toString() {
            return "[gps=" + gpsFixCount + ", net=" + netFixCount + ", mock=" + mockFixCount + ", lowB=" + lowBatteryFlag + ", dur=" + getDurationSec() + "s, dist=" + getDistanceMeters() + "]";
        }

        /**
         * A rejected fix leaves every field untouched; the first accepted fix is kept for the
         * whole trip and each later one replaces lastFix.
         */
        void addFix(Location loc) {
            // Sanity filter accuracy -- 250m is ultra loose:
            if (loc.getHorizontalAccuracy() > 250F) {
                return;
            }
            if (firstFix == null) {
                firstFix = loc;
            } else {
                lastFix = loc; // update every time
            }
        }
    }

    /**
     * One system LocationListener per source: it starts and stops updates for its provider and
     * owns a watchdog that switches it off when the alert or burst window ends. Its system
     * callbacks only log.
     */
    private class SourceListener implements LocationListener {
        final LocationSource source;
        final SourceListener self;
        final String providerName;
        /**
         * Read and written through the synchronized accessors, so it is guarded by this listener's
         * monitor rather than by stateLock.
         */
        boolean active = false;

        private SourceListener(LocationSource source) {
            self = this;
            this.source = source;
            if (source == LocationSource.GPS) {
                providerName = LocationManager.GPS_PROVIDER;
            } else {
                providerName = LocationManager.NETWORK_PROVIDER; // base name of netloc provider
            }
        }

        /**
         * Because && binds tighter than ||, this is true only for GPS with GPS permission or for
         * NETLOC with network permission.
         */
        boolean hasPermission() {
            return source == LocationSource.GPS
                    && PermissionUtils.hasMinimalGpsPermission(env.getContext())
                    || source == LocationSource.NETLOC
                    && PermissionUtils.hasMinimalNetLocPermission(env.getContext());
        }

        /**
         * Starts at -1, which matches none of the provider status constants, so the first reported
         * status is always logged.
         */
        private int lastStatus = -1; // catch changes

        /**
         * Posted on mainHandler by startListening; when it fires it stops only this listener's
         * source.
         */
        private final Runnable watchdog = new Runnable() {
            @Override
            public void run() {
                stopListening();
                CLog.i(TAG, source + " stopped due to watchdog");
            }

        };

        synchronized boolean isActive() {
            return active;
        }

        synchronized void setActive(boolean active) {
            this.active = active;
        }

        /**
         * Starts location updates if not already active and (re)arms the watchdog that stops them
         * at the later of the alert end and the burst end.
         *
         * @param requestedTimeout requested duration, only logged here.
         */
        void startListening(long requestedTimeout) {
            // Every exception, including those thrown by the system service, is logged and
            // swallowed, so callers never see an error; active stays false if registration threw.
            try {
                if (hasPermission()) {
                    LocationManager mgr = (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);
                    if (mgr == null) {
                        CLog.w(TAG, "LocationManager not available");
                        return;
                    }

                    // Only an inactive listener registers; a repeat call while active just re-arms
                    // the watchdog below, so registration is not duplicated.
                    boolean hadPermission = isActive();
                    if (!hadPermission) {
                        // With no Looper argument, updates are delivered on the calling thread's
                        // looper, so callers run this on the main thread.
                        mgr.requestLocationUpdates(providerName, 1000L, 0f, self);
                        // min time 1 sec
                        // min distance 0 means we rely on time to space the fixes.  This may be spammy.
                        CLog.v(TAG, source + " starting for " + requestedTimeout);
                        setActive(true);

                        // GPS start and stop are announced on the local broadcast bus, and only
                        // when the active state actually changes.
                        if (source == LocationSource.GPS) {
                            Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                            env.getLocalBroadcastManager().sendBroadcast(intent);
                        }
                    }

                    long endTs;
                    // Any earlier watchdog is cancelled first, so each listener has at most one
                    // stop pending.
                    mainHandler.removeCallbacks(watchdog);
                    synchronized (stateLock) {
                        // Example: the alert ends at uptime 50000 and the burst at 80000, so the
                        // end is 80000, and at now 20000 the delay is 60000 ms. If both ends are
                        // already past, the delay is zero or negative and the watchdog runs as
                        // soon as the main looper reaches it.
                        endTs = Math.max(endOfAlertTs, burstEndTs);
                    }

                    long period = endTs - Clock.uptimeMillis();
                    CLog.v(TAG, "start for " + period + "ms");
                    mainHandler.postDelayed(watchdog, period);
                } else {
                    CLog.w(TAG, source + " missing permissions to start");
                }
            } catch (Exception ex) {
                CLog.w(TAG, source + " failed to start " + ex);
            }
        }

        /**
         * Reverse of startListening: it removes updates only if the listener is active, and with
         * permission present it always cancels the pending watchdog. Exceptions are logged and
         * swallowed.
         */
        void stopListening() {
            try {
                if (hasPermission()) {
                    LocationManager mgr = (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);
                    if (mgr == null) {
                        CLog.w(TAG, "LocationManager not available");
                        return;
                    }

                    if (isActive()) {
                        mgr.removeUpdates(self);
                        CLog.v(TAG, source + " stopped");
                        setActive(false);

                        if (source == LocationSource.GPS) {
                            Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                            env.getLocalBroadcastManager().sendBroadcast(intent);
                        }
                    }
                    mainHandler.removeCallbacks(watchdog);
                } else {
                    CLog.w(TAG, source + " missing permissions to stop");
                }
            } catch (Exception ex) {
                CLog.w(TAG, source + " failed to stop " + ex);
            }
        }

        @Override
        public void onLocationChanged(android.location.Location l) {
            // locations are recorded from the broadcast receiver, not here
            CLog.v(TAG, source + " onLocationChanged " + l);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Both branches do the same thing, so any status for this listener's own provider is
            // applied and statuses for other providers are ignored.
            if (providerName.equals(provider) && source == LocationSource.NETLOC) {
                applyStatus(status);
            } else if (providerName.equals(provider) && source == LocationSource.GPS) {
                applyStatus(status);
            }
        }

        /**
         * Logs only transitions, so repeated identical statuses stay silent.
         */
        private void applyStatus(int status) {
            if (status != lastStatus) {
                lastStatus = status;
                if (status == LocationProvider.OUT_OF_SERVICE) {
                    CLog.w(TAG, source + " OUT_OF_SERVICE");
                } else if (status == LocationProvider.AVAILABLE) {
                    CLog.i(TAG, source + " AVAILABLE");
                } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    CLog.w(TAG, source + " TEMPORARILY_UNAVAILABLE");
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // In effect this checks that the event is for this listener's provider, whichever
            // source it is.
            if (providerName.equals(provider) && source == LocationSource.NETLOC ||
                    providerName.equals(provider) && source == LocationSource.GPS) {
                CLog.v(TAG, source + " onProviderDisabled");
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (providerName.equals(provider) && source == LocationSource.NETLOC ||
                    providerName.equals(provider) && source == LocationSource.GPS) {
                CLog.v(TAG, source + " onProviderEnabled");
            }
        }
    }

    /**
     * Starts a worker HandlerThread and a main-looper handler, subscribes to user changes and
     * registers the location broadcast receiver for the lifetime of the object.
     */
    @VisibleForTesting
    CmtLocationManager(CoreEnv env,
                       ServiceNotificationManager notifier,
                       BatteryMonitor batteryMonitor,
                       StandbyModeManager standbyModeManager) {
        this.env = env;
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread ht = new HandlerThread("CmtLocationManagerHandler");
        ht.start();
        workerHandler = new Handler(ht.getLooper());
        this.notifier = notifier;
        this.batteryMonitor = batteryMonitor;
        this.standbyModeManager = standbyModeManager;

        // A user id of zero or less counts as logged out and triggers deregister, which stops
        // listening and clears the trip, both windows and the last fixes.
        env.getUserManager().subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long uid) {
                CLog.v(TAG, "UserManager: onNext userId=" + uid);
                // no user: stop and reset
                if (uid <= 0) {
                    deregister();
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");

        env.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CLog.v(TAG, "Received " + intent);

                // Broadcasts arriving while no user is authenticated are dropped entirely: they
                // are not counted, kept or recorded.
                if (!env.getUserManager().isAuthenticated()) {
                    return;
                }

                android.location.Location systemLoc = intent.getParcelableExtra("location");
                if (systemLoc != null) {
                    Location l = new Location(systemLoc);
                    // Classification uses the wrapper's isGPS; every other location, whatever its
                    // provider, is treated as a network fix.
                    if (l.isGPS()) {
                        CLog.v(TAG, "gps received " + l);
                        onGpsLocation(l);
                    } else {
                        CLog.v(TAG, "netloc received " + l);
                        onNetlocLocation(l);
                    }
                    // Statistics and last-location fields are updated on the receiving thread.
                    // Only the tuple write is posted to the worker, whose looper runs posts one at
                    // a time in arrival order.
                    workerHandler.post(() -> recordLocation(l));
                }

            }

            private void recordLocation(Location l) {
                env.getTupleWriter().record(l);
            }
        }, intentFilter);
    }

    /**
     * Both overloads lock the class monitor, and this one calls the other while holding it, which
     * works because Java monitors are reentrant. Only the first call's context or environment is
     * used.
     */
    protected static synchronized CmtLocationManager get(Context context) {
        if (instance == null) {
            instance = get(new DefaultCoreEnv(context));
        }
        return instance;
    }

    protected static synchronized CmtLocationManager get(CoreEnv env) {
        if (instance == null) {
            instance = new CmtLocationManager(env,
                    ServiceNotificationManager.getInstance(env.getContext()),
                    BatteryMonitor.get(env.getContext()),
                    StandbyModeManager.get(env.getContext()));
        }
        return instance;
    }

    /**
     * Requests location for the configured burst duration unless the current burst already lasts longer.
     */
    void requestGpsBurst() {
        // Example: a 30000 ms burst requested at uptime 100000 asks for an end of 130000; if a
        // trip or an earlier burst already reserved 150000, reserveBurstWindow refuses and nothing
        // is started.
        long burstTime = env.getInternalConfiguration().getGpsBurstDurationMs();
        if (reserveBurstWindow(burstTime)) {
            startLocationUpdates(burstTime);
            CLog.i(TAG, "requested GPS Burst for " + burstTime/1000 + "s");
        } else {
            CLog.i(TAG, "Skipping GPS Burst because location already being recorded");
        }
    }

    /**
     * Stops the location listeners on the main thread, waiting for it when called from another thread.
     */
    private void stopLocationUpdates() {
        CLog.v(TAG, "removeLocationUpdates starting");
        // Listeners are touched only on the main thread, where they were registered. From any
        // other thread the stop is posted there, and this call blocks in
        // ConcurrentUtils.timedAwait on a latch that the posted task releases.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopListeners();
        } else {
            // plan the cancel
            final CountDownLatch latch = new CountDownLatch(1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopListeners();
                    latch.countDown();
                }
            });

            try {
                ConcurrentUtils.timedAwait(latch, TAG, "removeLocationUpdates");
            } catch (InterruptedException ex) {
                CLog.e(TAG, "removeLocationUpdates", ex);
            }
        }

        CLog.v(TAG, "removeLocationUpdates complete");
    }

    /**
     * The network listener is stopped even if stopping GPS fails, because stopListening swallows
     * its own exceptions.
     */
    private void stopListeners() {
        gpsListener.stopListening();
        netlocListener.stopListening();
    }

    /**
     * Returns null when no trip is in progress; the result feeds log messages here.
     */
    @Nullable String describeTrip() {
        synchronized (stateLock) {
            return trip == null? null : trip.toString();
        }
    }

    /**
     * requestedTimeout is in milliseconds from now. Updates start only when this moves the alert
     * end later; a request ending at or before the current alert end changes nothing.
     */
    protected void onStartOrExtendAlert(long requestedTimeout) {
        CLog.v(TAG, "onStartOrExtendAlert");
        boolean modified = extendAlertTimeout(requestedTimeout);

        if (!modified) {
            CLog.v(TAG, "onStartOrExtendAlert: ignoring shorter lease");
            return;
        }

        startLocationUpdates(requestedTimeout);
    }

    @Nullable
    Location getLastGpsLocation() {
        synchronized (locationLock) {
            // The clone is taken under locationLock, so the stored reference cannot change during
            // the read.
            return lastGpsLocation == null? null : lastGpsLocation.clone();
        }
    }

    @Nullable
    Location getLastNetlocLocation() {
        synchronized (locationLock) {
            return lastNetlocLocation == null? null : lastNetlocLocation.clone();
        }
    }

    /**
     * Location.resetStats runs before logging and before the new TripStats is built; an existing
     * trip is overwritten after an error log, and its statistics are lost.
     */
    void startTrip(long endTrip) {
        Location.resetStats();
        logLocationState();
        synchronized (stateLock) {
            if (trip != null) {
                CLog.e(TAG, "startTrip called with existing trip " + trip);
            }
            trip = new TripStats();
        }
        // starting=true only adds a warning in the low-battery path.
        startOrContinueTrip(endTrip, true);
    }

    /**
     * Reapplies the battery and standby checks and extends the burst window without touching the
     * trip statistics.
     */
    void continueTrip(long endTrip) {
        CLog.v(TAG, "continueTrip");
        startOrContinueTrip(endTrip, false);
    }

    private void startOrContinueTrip(long endTrip, boolean starting) {
        // endTrip is taken as milliseconds from now; the result is ignored, so the window only
        // ever grows and the checks below run whether or not it was extended.
        reserveBurstWindow(endTrip);

        boolean inStandby = standbyModeManager.isInStandby();
        boolean batteryOk = batteryMonitor.updateBatteryOk(true);
        String reason;

        // Location runs only with the battery OK and the device outside standby; otherwise it is
        // stopped unless an alert still needs it.
        if ((batteryOk && !inStandby)) {
            CLog.i(TAG, "startOrContinueTrip", "battery OK: requesting location " + describeTrip());
            startLocationUpdates(endTrip);
        } else {
            synchronized (stateLock) {
                // A low battery marks the whole trip, which makes stopTrip skip the GPS failure
                // check; standby alone does not set the flag.
                if (trip != null && !batteryOk) {
                    trip.lowBatteryFlag = true;
                }
            }

            if (inStandby && !batteryOk) {
                reason = "standby and battery Low";
            } else if (inStandby) {
                reason = "standby";
            } else {
                reason = "battery Low";
            }

            // An active alert outranks battery and standby: the listeners keep running until the
            // alert's watchdog stops them.
            if (isAlertActive()) {
                CLog.i(TAG, "startOrContinueTrip", reason + ": not stopping location because alert active " + describeTrip());
            } else {
                CLog.i(TAG, "startOrContinueTrip", reason + ": stopping location " + describeTrip());
                if (starting && !batteryOk) {
                    CLog.w(TAG, "Not starting GPS at start of trip because low battery");
                }
                stopLocationUpdates();
            }
        }
    }

    /**
     * Analyse the trip and record events for notable things that we found.
     * @param startMethod how the drive was started; a GPS failure notification is shown only for TAG
     */
    void stopTrip(DriveStartStopMethod startMethod) {
        CLog.v(TAG, "stopTrip");

        // Stopping comes before the analysis and happens even when no trip exists; with an alert
        // active the listeners are left to the alert watchdog.
        if (!isAlertActive()) {
            stopLocationUpdates();
        } else {
            CLog.i(TAG, "stopTrip: not stopping GPS because alert is active");
        }

        // do the analysis
        int timeoutSeconds = env.getInternalConfiguration().getGpsFailureMinTripDurationSec();
        boolean isLocationAllowed = PermissionUtils.canLocationBeUsed(env.getContext());
        int coveragePercentMin = env.getInternalConfiguration().getGpsFailureCoveragePct();
        boolean bLocFailure = false;
        boolean bMockLocation = false;
        boolean bNotification = false;
        // The trip is read and cleared within one stateLock block, so fixes arriving at the same
        // time land either in this trip or in none.
        synchronized (stateLock) {
            if (trip == null) {
                CLog.e(TAG, "stopTrip but no known trip");
                return;
            }
            // Freezing endTime fixes the results of getDurationSec and getGpsCoverage for the
            // checks below.
            trip.endTime = Clock.uptimeMillis();

            // Example: 200 GPS fixes with 6 from a mock provider records MOCK_LOCATION_PROVIDER,
            // while 180 fixes or only 5 mock fixes do not.
            bMockLocation = trip.gpsFixCount > 180 && trip.mockFixCount > 5;
            if (bMockLocation) {
                CLog.w(TAG, "Mock location: " + trip);
            }

            // The coverage check is skipped when the configured minimum duration is zero or less,
            // when the battery was low during the trip, or when location use is not allowed.
            if (timeoutSeconds > 0 && !trip.lowBatteryFlag && isLocationAllowed) {
                float cov = trip.getGpsCoverage();
                // Example: with a 300 s minimum and 50 percent, a 600 s trip with 200 GPS fixes
                // has coverage 0.33, below 0.5. If its first and last accepted fixes are 2000 m
                // apart (more than 1500 m), it counts as a GPS failure; a short or stationary trip
                // never does.
                if (trip.getDurationSec() > timeoutSeconds &&
                        cov < coveragePercentMin / 100F &&
                        trip.getDistanceMeters() > 1.5e3F) {

                    CLog.w(TAG, "GPS failure " + trip);
                    bLocFailure = true;
                    bNotification = startMethod == DriveStartStopMethod.TAG;
                } else {
                    CLog.i(TAG, "GPS appears to be working normally " + trip);
                }
            } else {
                CLog.i(TAG, "GPS validation skipped " + trip);
            }

            trip = null;
        }

        // Events and the notification are issued after stateLock is released.
        if (bMockLocation) {
            env.getEventsManager().record(DeviceEvent.MOCK_LOCATION_PROVIDER);
        }

        if (bLocFailure) {
            env.getEventsManager().record(DeviceEvent.GPS_FAILURE);
        }

        if (bNotification) {
            notifier.show(ServiceNotificationType.GPS_FAILURE, -1);
        }
    }
    /**
     * Stops the location listeners and resets all the internal state.
     */
    void onServiceStop() {
        // Same as deregister apart from the warning when a trip is still open; that trip is
        // discarded without stopTrip's analysis.
        CLog.v(TAG, "onServiceStop");
        stopLocationUpdates();
        synchronized (stateLock) {
            if (trip != null) {
                CLog.w(TAG, "onServiceStop: trip was not null " + trip);
            }
        }
        clearState();
    }

    /**
     * Stops the location listeners and resets local state - used on logout.
     */
    @VisibleForTesting(otherwise=VisibleForTesting.PRIVATE)
    void deregister() {
        CLog.v(TAG, "deregister");
        stopLocationUpdates();
        clearState();
    }

    private void clearState() {
        // reset all the internal state, but don't stop listening to the system location
        // services.
        synchronized (locationLock) {
            lastGpsLocation = null;
            lastNetlocLocation = null;
        }
        synchronized (stateLock) {
            // Zeroing both ends makes isAlertActive false and lets any later burst or alert
            // request extend its window.
            endOfAlertTs = 0;
            burstEndTs = 0;
            trip = null;
        }
    }

    @VisibleForTesting(otherwise=VisibleForTesting.PRIVATE)
    void onGpsLocation(@NonNull Location gpsLocation) {
        CLog.v(TAG, "addGps " + gpsLocation);
        synchronized (stateLock) {
            if (trip != null) {
                trip.gpsFixCount += 1;
                // isFromMockProvider returns a nullable Boolean, and null counts as not mock.
                if (gpsLocation.isFromMockProvider() != null && gpsLocation.isFromMockProvider()) {
                    trip.mockFixCount += 1;
                }
                trip.addFix(gpsLocation);
            }
        }
        synchronized (locationLock) {
            // The last GPS fix is updated even when no trip is running.
            lastGpsLocation = gpsLocation;
        }
    }

    @VisibleForTesting(otherwise=VisibleForTesting.PRIVATE)
    void onNetlocLocation(@NonNull Location l) {
        CLog.v(TAG, "addNetloc " + l);
        synchronized (stateLock) {
            if (trip != null) {
                trip.netFixCount += 1;
                trip.addFix(l);
            }
        }
        synchronized (locationLock) {
            lastNetlocLocation = l;
        }
    }

    /**
     * Check if there are any alerts that are still active
     *
     * @return true if alert currently active
     */
    @VisibleForTesting
    boolean isAlertActive() {
        long now = Clock.uptimeMillis();
        synchronized (stateLock) {
            CLog.v(TAG, "now=" + now + " endOfAlert=" + endOfAlertTs);
            // Strict less-than, so the alert is over at exactly endOfAlertTs; a cleared value of 0
            // reads as inactive while uptime is positive.
            return now < endOfAlertTs;
        }
    }

    /**
     * Atomic transaction to see if we're extending the alert.
     *
     * @param requestedTimeout duration in ms from now
     * @return true iff the alert timeout was increased to requestedTimeout.
     */
    private boolean extendAlertTimeout(long requestedTimeout) {
        // Example: at uptime 10000 a 5000 ms request gives 15000; if the alert already ends at
        // 20000, this returns false and the end stays 20000.
        long ts = Clock.uptimeMillis() + requestedTimeout;
        synchronized (stateLock) {
            CLog.v(TAG, "extendAlertTimeout requestedTimeout=" + ts + " mEndOfAlertTs=" + endOfAlertTs);
            if (ts > endOfAlertTs) {
                endOfAlertTs = ts;
                return true;
            }
        }
        return false;
    }

    /**
     * Atomic transaction to see if we're extending the burst request
     *
     * @param requestedTimeout duration in ms from now
     * @return true iff the burst timeout was increased to requestedTimeout.
     */
    private boolean reserveBurstWindow(long requestedTimeout) {
        // Same rule as extendAlertTimeout, applied to burstEndTs; the two windows are tracked
        // separately and the watchdog uses their maximum.
        long ts = Clock.uptimeMillis() + requestedTimeout;
        synchronized (stateLock) {
            if (ts > burstEndTs) {
                burstEndTs = ts;
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of stopLocationUpdates. requestedTimeout only reaches log lines, since the actual
     * stop time comes from the stored windows.
     */
    private void startLocationUpdates(long requestedTimeout) {
        // Starts the location listeners on the main thread.
        CLog.v(TAG, "requestLocationUpdates starting");

        if (Looper.myLooper() == Looper.getMainLooper()) {
            startListeners(requestedTimeout);
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startListeners(requestedTimeout);
                    latch.countDown();
                }
            });

            try {
                boolean f = ConcurrentUtils.timedAwait(latch, TAG, "requestLocationUpdates");
                CLog.v(TAG, "requestLocationUpdates finished=" + f);
            } catch (InterruptedException ex) {
                CLog.e(TAG, "requestLocationUpdates", ex);
            }
        }

        CLog.v(TAG, "requestLocationUpdates complete");
    }

    /**
     * GPS starts before the network listener; both compute the same end from the shared windows,
     * so they normally stop together.
     */
    private void startListeners(long requestedTimeout) {
        gpsListener.startListening(requestedTimeout);
        netlocListener.startListening(requestedTimeout);
        CLog.v(TAG, "requestLocationUpdates started");
    }

    private void logLocationState() {
        String locationServicesEnabledState = "NA";
        String gpsPermissionState;
        String netlocPermissionState;

        String tmpStr1;
        String tmpStr2;

        // Below API level 29 permissions are logged as allowed flags; from 29 on they are logged
        // as the state PermissionUtils reports.
        if (Build.VERSION.SDK_INT < 29) {
            tmpStr1 = "GPS allowed: " + PermissionUtils.hasFullGpsPermissions(env.getContext());
            tmpStr2 = ", Netloc allowed: " + PermissionUtils.hasFullNetLocPermissions(env.getContext());
            gpsPermissionState = tmpStr1;
            netlocPermissionState = tmpStr2;
        } else {
            tmpStr1 = "GPS state: " + PermissionUtils.getGpsPermissionState(env.getContext());
            tmpStr2 = ", Netloc state: " + PermissionUtils.getNetLocPermissionState(env.getContext());
            gpsPermissionState = tmpStr1;
            netlocPermissionState = tmpStr2;
        }

        String gpsEnabledState = ", GPS enabled: " + PermissionUtils.isGpsEnabled(env.getContext());
        String netlocEnabledState = ", Netloc enabled: " + PermissionUtils.isNetLocEnabled(env.getContext());

        // Location services and location access are always logged as the fixed text NA.
        CLog.i(TAG, "location state: [location services enabled: " + locationServicesEnabledState +
                ", location access: " + "NA" +
                ", " + gpsPermissionState + netlocPermissionState +
                gpsEnabledState + netlocEnabledState + "]");
    }

    /**
     * Reads the GPS listener's own flag, which is true from a successful registration until
     * stopListening or its watchdog removes it.
     */
    boolean isGpsActive() {
        return gpsListener.isActive();
    }
}
