package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that reads battery state, records low/okay battery device events and keeps the
 * unplugged reference point for the drain rate in shared preferences.
 */
public class BatteryMonitor {

    private final Context context;

    private final DeviceEventsManager deviceEvents;

    /**
     * Starts as false, so a first setPhoneBatteryLow(false) records no event.
     */
    private Boolean phoneBatteryLow = false;

    /**
     * Null until the first telemetered update, which forces the first status broadcast.
     */
    private Boolean lastRecordingOk = null;

    /**
     * Null until the first telemetered update, which forces the first OKAY/LOW_BATTERY event.
     */
    private Boolean lastBatteryOkEvent = null;

    // Guards the saved battery reference point
    private final Object batteryPointLock = new Object();

    private static BatteryMonitor instance;

    private BatteryMonitor(Context context) {
        // Only the application context is kept, since the singleton outlives any caller.
        this.context = context.getApplicationContext();
        this.deviceEvents = DeviceEventsManager.getInstance(this.context);
    }

    /**
     * Get singleton instance.
     *
     * @param context Any valid Android context
     *
     * @return Singleton instance for this singleton.
     */
    public static synchronized BatteryMonitor get(Context context) {
        if (instance == null) {
            instance = new BatteryMonitor(context);
        }
        return instance;
    }

    void publishBatteryStatus() {
        BatteryTuple r = readBatteryTuple();
        // Level is taken as a percent; readings outside 0..100 are neither recorded nor broadcast.
        if (r == null || r.getLevel() < 0 || r.getLevel() > 100) {
            CLog.w("BatteryMonitor", "ignoring bogus battery changed reading=" + r);
        } else {
            TupleWriter.get(context).record(r);

            // Same rule as updateBatteryOk, but broadcast on every call without change tracking.
            boolean isActive = isBatteryOk(r);
            if (isActive) {
                if (r.isPowerSave()) {
                    // we're still OK, but we shouldn't record
                    isActive = false;
                }
            }
            CLog.v("BatteryMonitor", "sending intent: batteryOk=" + isActive);
            Intent intent = new Intent("action.ACTION_BATTERY_STATUS");
            intent.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", isActive);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    synchronized void setPhoneBatteryLow(boolean activate) {
        // Must be updated here and nowhere else
        if (phoneBatteryLow == null || activate != phoneBatteryLow) {
            CLog.i("BatteryMonitor", "setPhoneBatteryLow " + phoneBatteryLow + "->" + activate);
            deviceEvents.record(new DeviceEventTuple(activate ? DeviceEvent.DEVICE_LOW_BATTERY : DeviceEvent.DEVICE_OKAY_BATTERY));
            phoneBatteryLow = activate;
        }
    }

    BatteryTuple readBatteryTuple() {
        // Registering with null event handler doesn't register a persistent listener
        Intent batteryStatus = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            CLog.w("BatteryMonitor", "read: could not access battery state");
            return null;
        }

        // Missing extras read as 0; present reads as false and technology as null.
        final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        final int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        final int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        final boolean present = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        final String technology = batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        final int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        final int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

        final boolean phoneLow = get(this.context).getPhoneBatteryLow();
        boolean low;

        // On API 28+, an intent that carries the low flag is authoritative, and the stored flag is
        // synced to it.
        if (Build.VERSION.SDK_INT >= 28 && batteryStatus.hasExtra(BatteryManager.EXTRA_BATTERY_LOW)) {
            low = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);

            if (phoneLow != low) {
                CLog.w("BatteryMonitor", "Battery intent reported battery_low=" + low);
                setPhoneBatteryLow(low);
            }
        } else {
            // BatteryManager.EXTRA_BATTERY_LOW introduced in API level 28 and may be missing
            // However level 15 is a good estimate
            low = phoneLow;
            // This branch can only clear the stored flag, once the level is above 15; it never
            // sets it.
            if (phoneLow && level > 15) {
                CLog.w("BatteryMonitor", "Setting battery_low false. Level=" + level);
                setPhoneBatteryLow(false);
                low = false;
            }
        }

        // The point is saved or discarded below on every read, including reads with telemetry off.
        boolean powerSave = BatteryOptimizationUtils.isInPowerSave(this.context);

        /* Save the battery data point only while the phone is unplugged, so that the drain rate is
        calculated from this point. Plugging in discards the point. An existing point is never
        overwritten. */

        if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            discardBatteryPoint();
        } else {
            // only save the battery data if there isn't one already
            saveBatteryPoint(level);
        }

        return new BatteryTuple(level, health, plugged, scale, present, status, technology, temperature, voltage, low, powerSave);
    }

    protected void discardBatteryPoint() {
        synchronized (batteryPointLock) {
            int existingPoint = Sp.get(context).getInt("battery_state_since_last_unplugged", -1);
            long existingTimestamp = Sp.get(context).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
            // If either key is set, both are removed, so a half-written point is cleared too.
            if (existingPoint != -1 || existingTimestamp != -1) {
                // Discard the existing battery reference point since we are charging from this point on
                CLog.di("BatteryMonitor", "discardBatteryPoint", "Discarding existing battery point at level: " + existingPoint + " at time: " + new Date(existingTimestamp));
                SharedPreferences.Editor editor = Sp.get(context).edit();
                editor.remove("battery_state_since_last_unplugged");
                editor.remove("battery_epoch_timestamp_since_last_unplugged");
                editor.apply();
            }
        }
    }

    /**
     * Percent per hour of drop since the unplugged reference point. Returns -1 when there is no
     * point, less than an hour has passed, no battery intent is available, the phone is plugged
     * in, or the level has risen.
     */
    protected double getBatteryDrainRate() {
        int batteryPointLevel;
        long batteryPointTimestamp;
        // Both keys are read under the lock so level and time come from the same save.
        synchronized (batteryPointLock) {
            batteryPointLevel = Sp.get(context).getInt("battery_state_since_last_unplugged", -1);
            batteryPointTimestamp = Sp.get(context).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
        }
        if (batteryPointLevel == -1 || batteryPointTimestamp == -1) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "No valid reference point to calculate drain rate from");
            return -1;
        }

        long msSinceReferencePoint = Clock.now() - batteryPointTimestamp;

        // 60 * 60 * 1000 = 3,600,000 ms, one hour.
        if (msSinceReferencePoint < (60 * 60 * 1000)) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "Not enough time passed to calculate battery drain rate");
            return -1;
        }

        Intent batteryStatus = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "rate: could not access battery state");
            return -1;
        }

        // Get current battery level and plugged state
        final int currentLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        final int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {

            CLog.di("BatteryMonitor", "getBatteryDrainRate", "cannot calculate battery drain rate when plugged in");
            return -1;
        } else if (currentLevel - batteryPointLevel > 0) {
            return -1;
        }

        final double msSinceReading = Clock.now() - batteryPointTimestamp;
        if (msSinceReading < 0) {
            return -1;
        }

        // Battery level changes are negative while draining (more negative = drain)
        // This value is the percent/hr drop in battery level
        double batteryDrainRate = (currentLevel - batteryPointLevel) * -3600000L / msSinceReading;
        // Rounded half-up to 4 decimals, e.g. 3.33333… becomes 3.3333.
        batteryDrainRate = BigDecimal.valueOf(batteryDrainRate).setScale(4, RoundingMode.HALF_UP).doubleValue();
        CLog.di("BatteryMonitor", "getBatteryDrainRate", "Battery drain rate calculated to be " + batteryDrainRate);
        return batteryDrainRate;
    }

    /**
     * Synchronized to match setPhoneBatteryLow. The field is only ever assigned booleans, so
     * unboxing here does not see null.
     */
    synchronized boolean getPhoneBatteryLow() {
        return phoneBatteryLow;
    }

    /**
     * Returns true if user's phone is in a healthy state for us to be able to collect data reliably.
     *
     * @param br battery reading
     * @return true if device battery is sufficiently charged to be able to record drives.
     */
    boolean isBatteryOk(final BatteryTuple br) {
        // A missing reading never blocks recording.
        if (br == null) {
            // Probably shouldn't happen
            return true;
        }

        // We can not ever be low when we are plugged in
        if (br.getPlugged() != 0) {
            // Any nonzero plugged value (AC, USB, wireless) counts as charging.
            return true;
        }

        if (br.isLow()) {
            return false;
        }

        // The threshold is inclusive: a level equal to the configured minimum is OK.
        return br.getLevel() >= AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip();
    }

    /**
     * Like isBatteryOk, but ignores the phone's low-battery flag.
     */
    boolean isBatteryLevelOk(final BatteryTuple br) {
        // The reading, only battery level and not the phone's notification.
        if (br == null) {
            // Probably shouldn't happen
            return true;
        }

        if (br.getPlugged() != 0) {
            return true;
        }

        return br.getLevel() >= AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip();
    }

    /**
     * Helper method. Reads the battery state; if telemeterHealthyReading is set, records device events,
     * updates the low battery notification and broadcasts the battery status whenever the state changes.
     *
     * @param telemeterHealthyReading if true, state changes are recorded and broadcast.
     * @return true if trips can be recorded.
     */
    boolean updateBatteryOk(final boolean telemeterHealthyReading) {

        final BatteryTuple br = readBatteryTuple();
        if (br == null) {
            // Returns early without events, broadcasts or state changes.
            return true;
        }

        // The recording-ok, only battery level and not the phone's notification.
        final boolean levelOk = isBatteryLevelOk(br);

        if (telemeterHealthyReading) {
            // record in device history if state has changed.
            if (lastBatteryOkEvent == null || lastBatteryOkEvent != levelOk) {
                Map<String, Object> details = new HashMap<>();
                details.put("level", br.getLevel());
                deviceEvents.record(new DeviceEventTuple(levelOk ? DeviceEvent.OKAY_BATTERY : DeviceEvent.LOW_BATTERY, details));
                lastBatteryOkEvent = levelOk;
            }
        }

        boolean batteryOk = isBatteryOk(br);
        // Recording is not active in power save mode
        boolean isActive = batteryOk;
        if (batteryOk) {
            if (br.isPowerSave()) {
                // we are still OK, but we shouldn't record
                isActive = false;
            }
        }

        if (telemeterHealthyReading) {
            // send state if it has changed.
            if (lastRecordingOk == null || isActive != lastRecordingOk) {

                CLog.i("BatteryMonitor", "isBatteryOkToRecordDrive " + lastRecordingOk + "->" + isActive);

                // Keyed on batteryOk, not isActive: power save alone does not show the low-battery
                // notification.
                if (!batteryOk) {
                    ServiceNotificationManager.getInstance(context).show(ServiceNotificationType.SUSPENDED_LOW_BATTERY, -1);
                } else {
                    ServiceNotificationManager.getInstance(this.context).cancelIfShown(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
                }

                Intent intent = new Intent("action.ACTION_BATTERY_STATUS");
                intent.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", isActive);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // Here the tuple is recorded only when the recording state changes.
                TupleWriter.get(this.context).record(br);
                lastRecordingOk = isActive;

                Intent intent1 = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
            }
        }
        return isActive;
    }

    /**
     * The timestamp is taken before the lock, so it can be slightly older than the write.
     */
    private void saveBatteryPoint(int level) {
        long timestamp = Clock.now();
        synchronized (batteryPointLock) {
            // only overwrite the battery data if it has not been initialized previously
            int existingPoint = Sp.get(context).getInt("battery_state_since_last_unplugged", -1);
            long existingTimestamp = Sp.get(context).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
            if (existingPoint == -1 || existingTimestamp == -1) {
                CLog.di("BatteryMonitor", "saveBatteryPoint", "Saving battery point at " + level + " at time: " + new Date(timestamp));
                SharedPreferences.Editor editor = Sp.get(context).edit();
                editor.putInt("battery_state_since_last_unplugged", level);
                editor.putLong("battery_epoch_timestamp_since_last_unplugged", timestamp);
                editor.apply();
            }
        }
    }

    /**
     * Returns true if user's phone is in a healthy state for us to be able to collect data reliably.
     *
     * @return true if device battery is sufficiently charged to be able to record drives.
     */
    public boolean isBatteryOkToRecordDrive() {
        // No events, notifications or broadcasts. The read still saves or discards the battery
        // point and may update the stored low flag.
        return updateBatteryOk(false);
    }
}
