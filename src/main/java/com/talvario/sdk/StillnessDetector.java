/*
 * Keeps a shared still/not-still flag for the device. Device idle-mode broadcasts lead to
 * setStill, which vetoes the report while the screen is on, the service runs, a drive is active or
 * a driving transition is under way. Callers report movement through setNotStill. updateStill
 * snapshots the previous state under the object lock and drops a still report that comes too soon.
 * On a real change it stores the state, sends a local broadcast and, when leaving stillness,
 * enqueues one idle-constrained WorkManager job.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.talvario.sdk.cms.types.UserActivityTransition;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

import java.util.concurrent.TimeUnit;

/**
 * Detects when the phone appears to be not moving. Uses various triggers.
 */
@SuppressLint("StaticFieldLeak")
public class StillnessDetector {

    /**
     * Source of a report, stored as lastTrigger; here it only picks the log level of unchanged
     * reports.
     */
    public enum Trigger {
        IDLE, GEOFENCE, BLUETOOTH, LOCATION_PROVIDER, POWER, USER_PRESENT, NETWORK, TAG_DISCONNECT, BT_AUTO,
        APP_FG, SCREEN_ON, SCREEN_OFF, USER_ACTIVITY, SERVICE_LAUNCH
    }

    // minimum time after a change before a still report is accepted
    @VisibleForTesting
    final static long MIN_STILL_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    private final ScreenStateChecker screenState;
    private final LocalBroadcastManager broadcastManager;
    private final Context context;
    private final InternalConfiguration configuration;
    /**
     * Guarded by this; starts false, so the device counts as moving until a still report is
     * accepted.
     */
    private boolean still = false;
    /**
     * Refreshed also when a report repeats the current state; 0 means none yet, so the first still
     * report skips the wait.
     */
    private long lastChangeTime = 0;
    private Trigger lastTrigger;
    /**
     * Set when the idle job is enqueued and cleared only through setScheduled, so until then
     * further not-still changes enqueue nothing.
     */
    private boolean idleJobScheduled = false;
    private boolean inDrivingTransition = false;

    private static StillnessDetector instance;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    static synchronized void setInstance(StillnessDetector instance) {
        StillnessDetector.instance = instance;
    }

    @VisibleForTesting
    StillnessDetector(Context context, InternalConfiguration configuration, ScreenStateChecker screenState, LocalBroadcastManager broadcastManager) {
        this.context = context;
        this.screenState = screenState;
        this.configuration = configuration;
        this.broadcastManager = broadcastManager;

        if (configuration.isStillnessDetectorEnabled()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
            context.registerReceiver(new SetStillReceiver(), intentFilter);
        }
    }

    @SuppressLint("NewApi")
    private class SetStillReceiver extends BroadcastReceiver {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm.isDeviceIdleMode()) {
                setStill();
            }
        }
    }

    /**
     * The first caller's context fixes the instance, kept as its application context; later calls
     * get the same object whatever they pass.
     */
    protected static synchronized StillnessDetector get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            setInstance(new StillnessDetector(appContext,
                                              InternalConfiguration.get(appContext),
                                              new ScreenStateChecker(appContext),
                                              LocalBroadcastManager.getInstance(appContext)));
        }
        return instance;
    }

    synchronized boolean isInDrivingTransition() {
        return inDrivingTransition;
    }

    synchronized boolean isStill() {
        return still;
    }

    @VisibleForTesting
    void updateStill(boolean still, @NonNull Trigger trigger) {
        if (!configuration.isStillnessDetectorEnabled()) {
            CLog.di("StillnessDetector", "set", "stillness detector disabled");
            return;
        }
        long now = Clock.now();
        boolean prevStill;
        long previousTs;
        Trigger previousTrig;
        synchronized (this) {
            prevStill = this.still;
            previousTs = lastChangeTime;
            previousTrig = this.lastTrigger;
        }
        // Repeated reports refresh the time, so each not-still report restarts the five-minute
        // window before a still report can be accepted.
        if (prevStill == still) {
            if (!trigger.equals(previousTrig)) {
                CLog.i("StillnessDetector", "no change, remaining still=" + still + " trigger=" + trigger);
            } else {
                CLog.v("StillnessDetector", "no change, remaining still=" + still + " trigger=" + trigger);
            }

            synchronized (this) {
                this.lastTrigger = trigger;
                this.lastChangeTime = now;
            }

            CLog.v("StillnessDetector", "no_change ts=" + lastChangeTime);
        } else {
            long elapsedSinceChange = now - previousTs;
            long min = MIN_STILL_INTERVAL_MS;
            CLog.v("StillnessDetector", "previousTs=" + previousTs + " " + elapsedSinceChange + "<>" + min);
            // Only still reports are delayed; a not-still report always takes effect at once.
            if (still && previousTs != 0 && elapsedSinceChange < min) {
                // ignore a still report if the last change was less than MIN_STILL_INTERVAL_MS ago
                CLog.i("StillnessDetector", "skipping still for now, unstill " + elapsedSinceChange / 1000 + "s ago");
                return;
            }
            CLog.i("StillnessDetector", "still=" + still + " trigger=" + trigger);
            synchronized (this) {
                this.still = still;
                this.lastChangeTime = now;
                this.lastTrigger = trigger;
            }
            Intent intent = new Intent("com.talvario.ACTION_USER_ACTIVITY_STILL");
            intent.putExtra("com.talvario.EXTRA_USER_ACTIVITY_STILL", still);
            broadcastManager.sendBroadcast(intent);

            // Leaving stillness arms a job that WorkManager runs once the device is idle again.
            if (!still) {
                scheduleIdleJob();
            }
        }
    }

    void setScheduled(boolean b) {
        this.idleJobScheduled = b;
    }

    /**
     * The device-idle constraint holds the work back until the system reports idle; the tag groups
     * it under the class name.
     */
    OneTimeWorkRequest buildIdleWorkRequest() {
        Constraints constraints = (new Constraints.Builder())
                .setRequiresDeviceIdle(true)
                .build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PhoneIsIdleWorker.class);
        builder.addTag("StillnessDetector")
               .setConstraints(constraints);
        return builder.build();
    }

    /**
     * Check-and-set under the lock lets concurrent callers enqueue at most once; null means
     * nothing was enqueued, and KEEP leaves any pending job of that name in place.
     */
    EnqueuedWorkRequest scheduleIdleJob() {
        synchronized (this) {
            if (idleJobScheduled) {
                CLog.i("StillnessDetector", "already scheduled");
                return null;
            } else {
                idleJobScheduled = true;
            }
        }
        CLog.i("StillnessDetector", "schedule device idle");
        OneTimeWorkRequest request = buildIdleWorkRequest();
        Operation op = WorkManager.getInstance(context).enqueueUniqueWork("StillnessDetector", ExistingWorkPolicy.KEEP, request);
        return new EnqueuedWorkRequest(request.getId(), op);
    }

    protected void setNotStill(@NonNull Trigger trigger) {
        updateStill(false, trigger);
    }

    /**
     * Vetoes are checked in order and only the first matching one is logged; only when none
     * applies is the report passed on with the IDLE trigger.
     */
    protected void setStill() {
        if (!configuration.isStillnessDetectorEnabled()) {
            CLog.di("StillnessDetector", "IdleJob", "setStill: stillness detector disabled");
            return;
        }
        // a number of prerequisites should be checked before this is considered
        if (screenState.isScreenOn()) {
            CLog.di("StillnessDetector", "IdleJob", "reported idle, but screen on");
        } else if (CmtService.isRunning()) {
            CLog.di("StillnessDetector", "IdleJob", "reported idle, but service running");
        } else if (CmtService.isInDrive()) {
            CLog.di("StillnessDetector", "IdleJob", "reported idle, but trip active");
        } else if (isInDrivingTransition()) {
            CLog.di("StillnessDetector", "IdleJob", "reported idle, but in driving transition");
        } else {
            updateStill(true, Trigger.IDLE);
        }
    }

    synchronized void onUserActivityTransition(@NonNull UserActivityTransition transition) {
        // while entering a driving transition, idle reports are not trusted
        inDrivingTransition = (transition.transitionType == UserActivityTransitionType.ENTER);
    }

}
