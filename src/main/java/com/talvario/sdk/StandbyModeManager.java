/*
 * Keeps standby state as one end-time preference: its presence means standby is on, and its value
 * is the epoch-millisecond end. setStandbyMinutes starts standby by storing the end, showing the
 * STANDBY_MODE notification, setting an alarm and stopping a phone-only drive in progress. It ends
 * standby by removing the preference, cancelling the notification and clearing the alarm. The
 * alarm reaches StandbyModeReceiver, which calls exitStandbyMode and records an automatic
 * STANDBY_OFF. Every change broadcasts a notify-listener intent locally.
 */
package com.talvario.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.Sp;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager class for the "Standby Mode" feature.  Intended for use by the UI layer.  The
 * StandbyModeReceiver can also interact with it.
 */
public class StandbyModeManager {
    private static final String TAG = "StandbyModeManager";

    /**
     * Created lazily by get under the class lock.
     */
    private static StandbyModeManager INSTANCE;

    private final CoreEnv env;
    private final ServiceNotificationManager notifier;

    /**
     * env and notifier are assigned first because the missed-alarm check may call
     * setStandbyMinutes(0), which uses both.
     */
    StandbyModeManager(@NonNull CoreEnv env, ServiceNotificationManager notifier) {
        this.env = env;
        this.notifier = notifier;

        long endTime = getStandbyEndTime();
        long now = System.currentTimeMillis();
        final long latitude = 10000L; // give ourselves a few seconds of ms slop
        // An end time more than 10,000 ms in the past means the alarm was missed. With endTime
        // 1,000,000 and now 1,015,000, 1,005,000 > 1,000,000, so standby is turned off; with now
        // 1,009,000, 999,000 is not greater and it stays on. An end time of 0 means not in standby
        // and is skipped.
        if (endTime > 0 && (now - latitude) > endTime) {
            // whoops, our AlarmManager has failed us
            CLog.w(TAG, "Missed our wakeup alarm was=" + endTime + " now=" + now);
            setStandbyMinutes(0);  // turn it off
        }
    }

    public static synchronized StandbyModeManager get(@NonNull Context ctx) {
        if (INSTANCE == null) {
            // Throws before anything is built when the SDK is not initialized, so no instance is
            // cached in that case.
            Sdk.throwIfNotInitialized();
            INSTANCE = new StandbyModeManager(new DefaultCoreEnv(ctx), ServiceNotificationManager.getInstance(ctx));
        }

        return INSTANCE;
    }

    /**
     * Sets an alarm for the app to finish standby mode.  Alarm will trigger the execution of
     * a BroadcastReceiver.  An end time of 0 or less only clears the alarm.
     */
    private void setAlarm(long endTime) {
        AlarmManager alarmMgr = (AlarmManager) env.getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) {
            CLog.e(TAG, "Alarm manager does not exist");
            return;
        }

        Intent intent = new Intent(env.getContext(), StandbyModeReceiver.class);
        intent.setAction("com.talvario.action.ACTION_STANDBY_MODE_ENDED");
        // The same receiver class, action and request code 0 identify one intent, so cancelling
        // removes any earlier standby alarm before a new one is set. From API S on, an explicit
        // mutability flag is required.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags |= PendingIntent.FLAG_MUTABLE;
        PendingIntent alarmIntent = PendingIntent.getBroadcast(env.getContext(), 0, intent, flags);
        alarmMgr.cancel(alarmIntent);

        if (endTime > 0) {
            CLog.i(TAG, "setAlarm for " + endTime);
            // RTC uses wall-clock time and does not wake a sleeping device, so delivery can be
            // late; the constructor's check handles a missed alarm.
            alarmMgr.set(AlarmManager.RTC, endTime, alarmIntent);
        } else {
            CLog.i(TAG, "cleared alarm (if one existed)");
        }
    }

    /**
     * Runs when the alarm fires. If no end time was stored, it only logs a warning and still
     * records the automatic STANDBY_OFF event and cancels the notification.
     */
    void exitStandbyMode() {
        long now = System.currentTimeMillis();
        long endTime = env.getSp().getLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", 0);
        CLog.i(TAG, "exiting standby mode at " + now + ", supposed to exit at " + endTime);
        if (endTime == 0) CLog.w(TAG, "recordExit: did not think we were in standby mode");

        env.getSp().edit()
                .remove("com.talvario.drivewell.PREF_STANDBY_END_TIME")
                .apply();

        env.getEventsManager().record(createDeviceEvent(DeviceEvent.STANDBY_OFF, "automatic", null));
        notifier.cancel(ServiceNotificationType.STANDBY_MODE);

        Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
        env.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * @param minutes
     *        Number of minutes to stay in standby mode.  Passing 0 or less will stop standby mode if
     *        already active.
     */
    public void setStandbyMinutes(int minutes) {
        CLog.i(TAG, "setStandbyMinutes duration=" + minutes);

        DeviceEventTuple deviceEventTuple;

        if (minutes > 0) {
            // The long 60000L makes the product long, so large minute counts cannot overflow int;
            // 30 minutes adds 1,800,000 ms to Clock.now().
            long endTime = Clock.now() + minutes * 60000L;
            env.getSp().edit()
                    .putLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", endTime)
                    .apply();

            notifier.show(ServiceNotificationType.STANDBY_MODE, minutes);

            setAlarm(endTime);

            // Only a phone-only detector gets a local stop broadcast with the STANDBY method;
            // other detectors keep the current trip and only log.
            if (CmtService.isInDrive()) {
                StartStopTuple stopTuple;
                DriveDetectorType driveDetectorType = env.getConfiguration().getActiveDriveDetector();
                if (driveDetectorType == DriveDetectorType.PHONE_ONLY) {
                    stopTuple = StartStopTuple.getStop(DriveStartStopMethod.STANDBY);
                    Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE");
                    intent.putExtra("com.talvario.extra.START_STOP_CHANGE", stopTuple);
                    env.getLocalBroadcastManager().sendBroadcast(intent);
                } else {
                    CLog.w(TAG, "setStandbyMinutes not ending trip because " + driveDetectorType + " drive detector");
                }
            }

            deviceEventTuple = createDeviceEvent(DeviceEvent.STANDBY_ON, "manual", endTime);
        } else {
            // STANDBY_OFF is recorded only when an end time was stored, so repeated calls with 0
            // add no duplicate events. The notification and alarm are cleared either way.
            boolean sentStandbyOffEvent = false;

            if (env.getSp().contains("com.talvario.drivewell.PREF_STANDBY_END_TIME")) {
                env.getSp().edit()
                        .remove("com.talvario.drivewell.PREF_STANDBY_END_TIME")
                        .apply();
                sentStandbyOffEvent = true;
            }

            deviceEventTuple = sentStandbyOffEvent ? createDeviceEvent(DeviceEvent.STANDBY_OFF, "manual", null) : null;

            notifier.cancel(ServiceNotificationType.STANDBY_MODE);

            setAlarm(0);
        }

        if (deviceEventTuple != null) {
            env.getEventsManager().record(deviceEventTuple);
        }

        // Runs on both the start and the stop path, after the event is recorded.
        BgTripReceiver.bootstrap(TAG, env.getContext());

        Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
        env.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * Builds a standby mode device event with its data payload.
     *
     * @param endTime
     *        epoch timestamp for the end of the standby period, or null if not given
     */
    @VisibleForTesting
    DeviceEventTuple createDeviceEvent(
            @NonNull DeviceEvent type, // STANDBY_ON or STANDBY_OFF
            @NonNull String method, // "manual" or "automatic"
            @Nullable Long endTime) {
        // end_ts is added only when an end time is given, which setStandbyMinutes does for
        // STANDBY_ON; off events carry only the method.
        Map<String,Object> data = new HashMap<>();
        data.put("method", method);
        if (endTime != null) {
            data.put("end_ts", endTime);
        }

        return new DeviceEventTuple(type, data);
    }

    /**
     * Clears only the alarm; the stored end time and the notification are left as they are.
     */
    void onDeregisterDevice() {
        CLog.d(TAG, "deregisterDevice");

        setAlarm(0);
    }

    /**
     * @return
     *     epoch timestamp at which standby mode ends; 0 if not in standby mode
     */
    public long getStandbyEndTime() {
        // Returns 0 when the key is absent, so 0 and "not in standby" coincide.
        return Sp.get().getLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", 0);
    }

    public boolean isInStandby() {
        // The key's presence, not its value, decides.
        return Sp.get().contains("com.talvario.drivewell.PREF_STANDBY_END_TIME");
    }
}
