package com.talvario.sdk;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.internal.types.PhoneOnlySuppressReason;
import com.talvario.sdk.tuple.Location;

import java.util.concurrent.TimeUnit;

/**
 * What the phone-only trip detector believes about the phone being driven (DetectorBelief), built
 * from the user activity, passive locations and geofence exits it sees between resets; and the
 * reasons to hold a start back right after a phone-only trip stopped.
 */
class BeliefTracker {
    private static final String TAG = "BeliefTracker";

    /** Speeds (m/s) at or above which a location reads as driving, or as maybe driving. */
    @VisibleForTesting
    static final float DRIVING_SPEED = 8.0f;
    @VisibleForTesting
    static final float MOVING_SPEED = 3.0f;
    /** In-vehicle confidence (percent) that reads as driving, or as maybe driving. */
    @VisibleForTesting
    static final int DRIVING_CONFIDENCE = 75;
    @VisibleForTesting
    static final int MOVING_CONFIDENCE = 30;
    /** Metres from where the WiFi was lost that make a geofence exit look like a departure. */
    @VisibleForTesting
    static final double WIFI_LOSS_DISTANCE = 200.0;
    /** How long after a phone-only trip stopped a new start is held back. */
    @VisibleForTesting
    static final long RECENT_STOP_MILLIS = TimeUnit.MINUTES.toMillis(5);
    private static final long GPS_BURST_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static BeliefTracker instance;

    private DetectorBelief belief = DetectorBelief.ND;
    private boolean speedInfo;
    private boolean inVehicle;
    private long lastStopElapsed = -1;
    @Nullable
    private PhoneOnlyStopReason lastStopReason;
    private long gpsBurstStartElapsed = -1;
    private String lastEvent = "";

    static synchronized BeliefTracker getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new BeliefTracker();
        }
        return instance;
    }

    @VisibleForTesting
    BeliefTracker() {
    }

    @VisibleForTesting
    long elapsed() {
        return SystemClock.elapsedRealtime();
    }

    /** Forgets what was seen since the last reset (a geofence exit, WiFi loss, a new location). */
    synchronized void reset(String label) {
        CLog.v(TAG, "reset " + label + " (was " + belief + ")");
        belief = DetectorBelief.ND;
        speedInfo = false;
    }

    synchronized DetectorBelief currentBelief(String tag) {
        return belief;
    }

    synchronized boolean hasSpeedInfo() {
        return speedInfo;
    }

    /** The belief from the user activity: confidently in a vehicle is DR, possibly in one is AM. */
    synchronized DetectorBelief beliefFromUserActivity(String tag, @NonNull UserActivity activity) {
        DetectorBelief fromActivity;
        if (activity.inVehicleConfidence >= DRIVING_CONFIDENCE) {
            fromActivity = DetectorBelief.DR;
        } else if (activity.inVehicleConfidence >= MOVING_CONFIDENCE
                || (activity.maxType == DetectedActivityType.UNKNOWN && activity.nonStillConfidence > activity.stillConfidence)) {
            fromActivity = DetectorBelief.AM;
        } else {
            fromActivity = DetectorBelief.ND;
        }
        raise(fromActivity);
        CLog.v(tag, "belief from " + activity + ": " + fromActivity);
        return fromActivity;
    }

    /** The belief from a location's speed: driving speed is DR, a slower move is AM. */
    synchronized DetectorBelief beliefFromLocation(String tag, @NonNull Location location) {
        speedInfo = true;
        float speed = location.getSpeed();
        DetectorBelief fromLocation = speed >= DRIVING_SPEED ? DetectorBelief.DR
                : speed >= MOVING_SPEED ? DetectorBelief.AM : DetectorBelief.ND;
        raise(fromLocation);
        return fromLocation;
    }

    /**
     * The belief after a geofence exit (or a recheck without one): a fresh exit, or being far
     * from where the WiFi was lost (distance in metres, -1 when unknown), makes it at least AM.
     */
    synchronized DetectorBelief computeBelief(String tag, boolean geoExit, double distanceFromWiFiLoss) {
        if (geoExit || distanceFromWiFiLoss >= WIFI_LOSS_DISTANCE || inVehicle) {
            raise(DetectorBelief.AM);
        }
        CLog.v(tag, "computeBelief geoExit=" + geoExit + " wifiLossDistance=" + distanceFromWiFiLoss + ": " + belief);
        return belief;
    }

    synchronized void onUserActivityTransition(@NonNull UserActivityTransition transition) {
        if (transition.activityType == DetectedActivityType.IN_VEHICLE) {
            inVehicle = transition.transitionType == UserActivityTransitionType.ENTER;
        }
    }

    /** Why a start should be held back now, or null when nothing holds it. */
    @Nullable
    synchronized PhoneOnlySuppressReason getSuppressReason() {
        long now = elapsed();
        if (lastStopElapsed >= 0 && now - lastStopElapsed < RECENT_STOP_MILLIS) {
            return lastStopReason == PhoneOnlyStopReason.USER_ACTIVITY && !inVehicle
                    ? PhoneOnlySuppressReason.LEFT_VEHICLE : PhoneOnlySuppressReason.RECENT_STOP;
        }
        if (gpsBurstStartElapsed >= 0 && now - gpsBurstStartElapsed < GPS_BURST_MILLIS) {
            return PhoneOnlySuppressReason.GPS_BURST;
        }
        return null;
    }

    synchronized void startGpsBurst() {
        gpsBurstStartElapsed = elapsed();
    }

    /** A drive (or burst) was launched on the current belief: the next start begins afresh. */
    synchronized void recordLaunch(String tag, String label) {
        CLog.i(tag, label + " on belief " + belief);
        belief = DetectorBelief.ND;
    }

    synchronized void onTripStopped(@NonNull PhoneOnlyTrip trip, @NonNull PhoneOnlyStopReason stopReason) {
        CLog.i(TAG, "phone-only trip stopped: " + stopReason);
        lastStopElapsed = elapsed();
        lastStopReason = stopReason;
        belief = DetectorBelief.ND;
        speedInfo = false;
    }

    synchronized void notifyEvent(String source, String event) {
        lastEvent = source + ":" + event;
        CLog.v(TAG, "event " + lastEvent);
    }

    private void raise(DetectorBelief to) {
        if (rank(to) > rank(belief)) {
            belief = to;
        }
    }

    /** ND < AM < DR; PB (a tag trip) is not the phone's to raise. */
    private static int rank(DetectorBelief b) {
        switch (b) {
            case DR:
                return 2;
            case AM:
                return 1;
            default:
                return 0;
        }
    }
}
