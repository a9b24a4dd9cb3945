/*
 * Ends phone-only trips. notifyAutoStart broadcasts a start and creates a PhoneOnlyTrip, and
 * onLocation and onUserActivity feed that trip while it is active. runInDriveChecks calls
 * evaluateStop, and the first non-null reason it returns goes to notifyAutoStop, which broadcasts
 * the stop and drops the trip. Stop checks run in a fixed order: low battery, a GPS gap, airplane
 * mode, implausible speed, staying in place, and then a score built from recent user activities
 * with a traffic grace window. Bluetooth-started trips skip the GPS-gap and stationary checks, and
 * onLocation, onUserActivity, runInDriveChecks and notifyAutoStart do nothing while the detector
 * is disabled.
 */
package com.talvario.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;

import java.util.concurrent.TimeUnit;

/**
 * Component for detecting the end of a trip in phone only mode.
 */
class PhoneOnlyStopDetector extends ToggleState {
    private static final String TAG = "PhoneOnlyStopDetector";

    /**
     * Current trip. It is null before the first start and after every stop, so isTripActive and
     * the feeders act only between notifyAutoStart and notifyAutoStop.
     */
    @VisibleForTesting
    PhoneOnlyTrip trip;

    private final BtAutoManager bluetoothProvider;
    private final BatteryMonitor batteryMonitor;
    private final BeliefTracker stopListener;
    private final AirplaneModeChecker airplaneModeChecker;
    private final ConnectionManager connectionManager;
    private final LocalBroadcastManager broadcastManager;
    private final DriveConfig config;

    /**
     * Time of the newest location received during a trip, or of the last start; hasRecentGps
     * measures the GPS gap from it.
     */
    private long lastLocationTime = -1;
    /**
     * Set when the activity score first reached the traffic threshold without reaching the stop
     * threshold; -1 means no traffic window is running.
     */
    private long trafficStartTime = -1; // Initialize to an invalid value

    /**
     * Bluetooth-started trips stop on user activity once no confident in-vehicle activity has been
     * seen for this long, counted from lastDrivingTs.
     */
    static final long USER_ACTIVITY_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    PhoneOnlyStopDetector(BeliefTracker stopListener, BtAutoManager bluetoothProvider,
                          BatteryMonitor batteryMonitor, ConnectionManager connectionManager,
                          AirplaneModeChecker airplaneModeChecker,
                          LocalBroadcastManager broadcastManager, DriveConfig config) {
        trip = null; // default state
        this.stopListener = stopListener;
        this.bluetoothProvider = bluetoothProvider;
        this.batteryMonitor = batteryMonitor;
        this.airplaneModeChecker = airplaneModeChecker;
        this.connectionManager = connectionManager;
        this.broadcastManager = broadcastManager;
        this.config = config;
    }

    void onLocation(@NonNull Location gl) {
        if (!isEnabled()) {
            return;
        }
        if (isTripActive()) {
            // The clock is refreshed before the trip filters the sample, so a location the trip
            // rejects, for example for poor accuracy, still keeps the GPS-gap check satisfied.
            lastLocationTime = Clock.now();
            CLog.v(TAG, "adding location " + gl);
            trip.addGpsLocation(gl);
        }
    }

    boolean isTripActive() {
        // A trip that already has a stop reason counts as inactive even while it is still
        // referenced.
        if (trip == null || trip.stopReason != null) {
            return false;
        } else {
            return true;
        }
    }

    void runInDriveChecks() {
        if (!isEnabled()) {
            return;
        }
        if (!isTripActive()) {
            return;
        }
        CLog.v(TAG, "performInDriveChecks");
        if (null == this.trip) {
            CLog.w(TAG, "performInDriveChecks: null trip");
            return;
        }
        // Only the first reason found is acted on; notifyAutoStop then clears the trip, so later
        // checks wait for a new start.
        PhoneOnlyStopReason stopReason = evaluateStop();
        if (stopReason != null) {
            notifyAutoStop(stopReason);
        }
    }

    @Nullable
    PhoneOnlyStopReason evaluateStop() {
        long now = Clock.now();

        String autoMAC = bluetoothProvider.getConnectedVehicle();
        // The first connected vehicle seen is stored on the trip, so the comparison on the next
        // line is true whenever that same vehicle is still connected; it also needs the trip's
        // maximum speed to be above 5.36.
        trip.setBtVehicle(autoMAC);
        boolean isPairedVehicleConnected = trip.isSameBtVehicle(autoMAC) && trip.maxSpeed > 5.36f;

        // Battery is checked first, so low battery takes precedence over every other reason.
        if (!batteryMonitor.updateBatteryOk(true)) {
            batteryMonitor.readBatteryTuple();
            CLog.i(TAG, "inDriveChecks", "stopping drive due low battery/power save");
            return PhoneOnlyStopReason.LOW_BATTERY;
        }

        // without a Bluetooth start, a long gap without locations ends the drive
        if (!trip.btAutoStart && !hasRecentGps(now)) {
            return PhoneOnlyStopReason.NO_LOCATION;
        }

        if (airplaneModeChecker.isAirplaneModeOn()) {
            CLog.i(TAG, "inDriveChecks", "stopping drive due to airplane mode");
            return PhoneOnlyStopReason.AIRPLANE_MODE;
        }

        if (isTooFast()) {
            return PhoneOnlyStopReason.TOO_FAST;
        }

        // Bluetooth-started trips are never stopped for staying in place.
        if (!trip.btAutoStart && checkStationary()) {
            return PhoneOnlyStopReason.DISTANCE;
        }

        // user activity based detection is skipped while the paired vehicle is connected
        if (!isPairedVehicleConnected) {
            PhoneOnlyStopReason reason = detectDriveStop(now);
            if (reason != null) {
                return reason;
            }
        }
        CLog.di(TAG, "inDriveChecks",
                "recently received location or drive recently started. BtAuto=" + isPairedVehicleConnected);

        return null;
    }

    private boolean checkStationary() {
        if (this.config.stationaryMaxDistance <= 0) {
            // check is disabled by configuration
            return false;
        }
        if (this.trip == null) {
            return false;
        }
        // isStationary also guarantees that we have two points at least.
        return this.trip.isStationary(config);
    }

    /**
     * A non-positive timeout disables the check. Example: with gpsTimeoutMs 120000 and the last
     * location 150000 ms ago, elapsed is not below the timeout, so the trip stops with
     * NO_LOCATION.
     */
    private boolean hasRecentGps(long now) {
        if (config.gpsTimeoutMs <= 0) {
            return true;
        }
        long elapsedSinceLoc = now - lastLocationTime;
        if (elapsedSinceLoc < config.gpsTimeoutMs) {
            CLog.d(TAG, "receivedRecentGps: recently received location or drive recently started, elapsed=" + elapsedSinceLoc);
            return true;
        } else {
            CLog.i(TAG, "receivedRecentGps: no location for " + (elapsedSinceLoc / 1000) + "s so stopping drive");
            return false;
        }
    }

    /**
     * Needs more than three stored locations and then more than three consecutive samples above
     * 90. Speeds 95, 96, 97, 98 in a row stop the trip, while 95, 96, 97, 10, 99 do not, because
     * the slow sample resets the count.
     */
    private boolean isTooFast() {
        if (this.trip.gpsLocations.size() <= 3) {
            return false;
        }

        // counts consecutive locations above airplane speed
        int airplaneSpeedCount = 0;
        for (Location l : this.trip.gpsLocations) {
            if (l.getSpeed() > 90.0f) {
                airplaneSpeedCount += 1;
                if (airplaneSpeedCount > 3) {
                    CLog.i(TAG, "airplaneSpeedCount= " + airplaneSpeedCount + " - stopping");
                    return true;
                }
            } else {
                airplaneSpeedCount = 0;
            }
        }
        return false;
    }

    /**
     * Missing or empty activity tuples are ignored. Accepted ones go into the trip's two-minute
     * window, and an in-vehicle confidence of 60 or more also refreshes lastDrivingTs for the
     * Bluetooth timeout.
     */
    void onUserActivity(UserActivity userActivity) {
        if (!isEnabled()) {
            return;
        }
        if (isTripActive()) {
            if (userActivity == null || null == userActivity.activities
                    || 0 == userActivity.activities.size()) {
                CLog.i(TAG, "No activites in tuple, ignoring");
                return;
            }
            trip.addUserActivity(userActivity);
            CLog.v(TAG, "adding user activity " + trip.userActivities);
            if (userActivity.inVehicleConfidence >= 60) {
                trip.lastDrivingTs = Clock.now();
            }
        }
    }

    /**
     * Not guarded by isEnabled. The stop listener is told only about a trip with no stop reason
     * yet, but the stop broadcast and the reset to null happen for any non-null trip.
     */
    void notifyAutoStop(PhoneOnlyStopReason stopReason) {
        if (null == trip) {
            CLog.e(TAG, "notifyAutoStop: no known trip");
            return;
        } else if (null != trip.stopReason) {
            CLog.e(TAG, "notifyAutoStop: existing trip already stopped");
        } else {
            // notify trip stop and reason.
            stopListener.onTripStopped(trip, stopReason);
        }

        broadcastStartStop(StartStopTuple.getAutomaticStop(trip.phantom, trip.btAutoStart, stopReason));

        trip = null; // reset trip
    }

    /**
     * The start is broadcast before the new trip is built. Any trip still held is replaced without
     * a stop notification.
     */
    void notifyAutoStart(PhoneOnlyStartReason startReason, boolean btAutoStart) {
        if (!isEnabled()) {
            return;
        }

        broadcastStartStop(StartStopTuple.getAutomaticStart(btAutoStart, startReason));

        CLog.v(TAG, "notifyAutoStart " + startReason);
        // init trip and treat the start as the latest location time
        lastLocationTime = Clock.now();
        // The current Wi-Fi BSSID and connected vehicle are captured at start; the trip keeps only
        // a hash of the BSSID.
        trip = new PhoneOnlyTrip(startReason, connectionManager.getWiFiBssid(), bluetoothProvider.getConnectedVehicle(), btAutoStart);
    }

    /**
     * Clears traffic monitoring on every start or stop, so a new trip never inherits an old
     * traffic window. Without a broadcast manager nothing is sent.
     */
    private void broadcastStartStop(StartStopTuple startStopTuple) {
        trafficStartTime = -1;
        Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
        intent.putExtra("com.talvario.extra.START_STOP_CHANGE", startStopTuple);

        if (null != this.broadcastManager) {
            this.broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Sums a stop score over the activities in the trip's window, clamps it at zero and compares
     * it with two thresholds. At or above stopScoreThreshold the trip stops unless recent fast GPS
     * or the GPS belief overrides it. Below that threshold, Bluetooth trips use the inactivity
     * timeout while other trips open or close the traffic window.
     */
    PhoneOnlyStopReason detectDriveStop(long now) {
        float modelStopScore = 0;
        float userScore = 0;

        for (UserActivity activity : trip.userActivities) {
            // Example: in-vehicle confidence 10, stopScoreOffset 20, and STILL at 90 with
            // threshold 70 and stillWeight 0.5 gives 90 - 20 + 20 * 0.5 = 80. Types other than the
            // five listed add nothing beyond this base.
            float score = 100 - activity.inVehicleConfidence;
            score -= config.stopScoreOffset;

            // The labelled block lets each branch add exactly one type term and skip the rest,
            // like a switch on maxType.
            startDetectedActivity:
            {
                if (activity.maxType == DetectedActivityType.STILL) {
                    if (activity.maxConfidence >= config.stillConfidenceThreshold) {
                        score += (activity.maxConfidence - config.stillConfidenceThreshold) * config.stillWeight;
                        break startDetectedActivity;
                    } else {
                        // low confidence of being still has its own weight
                        score += (config.stillConfidenceThreshold - activity.maxConfidence) * config.lowStillWeight;
                        break startDetectedActivity;
                    }
                }

                if (activity.maxType == DetectedActivityType.ON_FOOT) {
                    score += activity.maxConfidence * config.onFootWeight;
                    break startDetectedActivity;
                }

                if (activity.maxType == DetectedActivityType.ON_BICYCLE) {
                    score += activity.maxConfidence * config.onBicycleWeight;
                    break startDetectedActivity;
                }

                if (activity.maxType == DetectedActivityType.TILTING) {
                    score += activity.maxConfidence * config.tiltingWeight;
                    break startDetectedActivity;
                }

                if (activity.maxType == DetectedActivityType.UNKNOWN) {
                    score += activity.maxConfidence * config.unknownWeight;
                    break startDetectedActivity;
                }
            }

            userScore += score;
        }

        CLog.d(TAG, "s_stop=" + userScore + " s_thr_e=" + config.stopScoreThreshold + " traffic_S_THR=" + config.trafficScoreThreshold);

        // Negative totals, as when many activities show high in-vehicle confidence, are raised to
        // zero.
        modelStopScore = userScore;
        if (modelStopScore < 0) {
            modelStopScore = 0;
        }

        if (modelStopScore >= config.stopScoreThreshold) {
            // Stops right away when no traffic window is running, or when the running window is
            // still within trafficWindowMs of its start.
            if (trafficStartTime == -1 || now - trafficStartTime <= config.trafficWindowMs) {
                if (trafficStartTime != -1) {
                    CLog.v(TAG, "recent traffic monitor " + (now - trafficStartTime) + " <= "
                            + config.trafficWindowMs);
                }

                // Any location faster than 5.36 within the last two minutes vetoes the
                // activity-based stop for this round.
                for (Location l : trip.gpsLocations) {
                    if (l.getSpeed() > 5.36f && now - l.getEpoch() < TimeUnit.MINUTES.toMillis(2)) {
                        CLog.v(TAG, "detectDriveStop: recent high speed overriding user activity");
                        return null;
                    }
                }

                CLog.i(TAG, "detectDriveStop: fast s_stop ramp up in " + (now - trafficStartTime) + " (ms)");
                return PhoneOnlyStopReason.USER_ACTIVITY;
            }

            // Once the traffic window has run longer than trafficWindowMs, GPS decides: ND stops
            // the trip with SPEED, and anything else clears the window so a new one can start.
            DetectorBelief gpsBelief = computeBelief();
            if (gpsBelief == DetectorBelief.ND) {
                return PhoneOnlyStopReason.SPEED;
            } else {
                CLog.i(TAG, "detectDriveStop: in traffic");
                trafficStartTime = -1;
            }

        } else {
            // Bluetooth trips never open a traffic window; they stop only after
            // USER_ACTIVITY_TIMEOUT_MS without a confident in-vehicle activity.
            if (trip.btAutoStart) {
                if (now - trip.lastDrivingTs > USER_ACTIVITY_TIMEOUT_MS) {
                    return PhoneOnlyStopReason.USER_ACTIVITY;
                }
            } else {
                // A score between trafficScoreThreshold and stopScoreThreshold starts the window
                // once and keeps its original start; a lower score closes it.
                if (modelStopScore >= this.config.trafficScoreThreshold) {
                    if (trafficStartTime == -1) {
                        // start traffic monitoring
                        trafficStartTime = now;
                    }
                } else {
                    trafficStartTime = -1;
                }
            }
        }
        CLog.v(TAG, "trafficMonitoringStartT=" + trafficStartTime);
        return null;
    }

    /**
     * Averages only the non-zero speeds. Fewer non-zero samples than minNonZeroSpeedCount give ND;
     * otherwise an average of at least minAverageSpeed gives DR. Example: speeds 0, 3, 5 with a
     * minimum count of 2 average to 4, which gives ND when minAverageSpeed is 5.
     */
    private DetectorBelief computeBelief() {
        int minNonZeroCount = config.minNonZeroSpeedCount;
        float sum = 0;
        int nonZeroCount = 0;
        float avgSpeed = config.minAverageSpeed;
        int locCount = trip.gpsLocations.size();
        String s = null;
        DetectorBelief gpsBelief;
        for (Location l : trip.gpsLocations) {
            float speed = l.getSpeed();
            if (speed != 0) {
                sum += speed;
                nonZeroCount++;
            }
        }
        if (nonZeroCount < minNonZeroCount) {
            s = "nonz: " + nonZeroCount + "/" + locCount;
            gpsBelief = DetectorBelief.ND;
        }
        else {
            float sth = sum / (float) nonZeroCount;
            s = "nona: " + sth + " " + sum + " " + nonZeroCount + " " + locCount;

            // considered driving based on gps
            if (sth >= avgSpeed) {
                gpsBelief = DetectorBelief.DR;
            } else {
                gpsBelief = DetectorBelief.ND;
            }
        }

        // Results other than DR are logged at info level, DR at debug level.
        if (DetectorBelief.DR != gpsBelief) {
            CLog.i(TAG, s);
        } else {
            CLog.d(TAG, s);
        }

        return gpsBelief;
    }
}
