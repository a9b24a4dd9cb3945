/*
 * Turns a stored JSON list of standby periods into the current FleetSchedule, caches it in a
 * process-wide singleton, and arms an alarm for the moment that schedule next changes. Readers
 * call getSchedule or isOffDuty, which compute the schedule lazily and set the alarm on first use.
 * refreshSchedule recomputes on demand and, when the result differs, rearms the alarm, broadcasts
 * the new schedule and may wake the service. reset clears the cache so the next read recomputes
 * it, and a WorkManager job every three hours drives refreshes after downloads.
 */
package com.talvario.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.FleetSchedule;
import com.talvario.sdk.types.RecordingSchedule;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Deprecated()
public class FleetScheduleManager {

  private final Context context;
  private final AlarmManager alarmManager;
  private static FleetScheduleManager instance;
  private final Configuration configuration;

  private static final String TAG = "FleetScheduleManager";
  /**
   * Set once the schedule has been computed; reset clears it, so the next getSchedule or isOffDuty
   * call recomputes and rearms the alarm.
   */
  private boolean scheduleLoaded = false;
  /**
   * Can still be null after loading when no JSON is stored or parsing fails.
   */
  private FleetSchedule schedule;

  /**
   * Walks the standby periods in list order and returns on the first that contains or follows now:
   * inside a period gives standby until its end, before one gives on duty until its start, and
   * past all of them gives on duty with no end. With one period 08:00–10:00, now 09:00 yields
   * (true, 10:00), 07:00 yields (false, 08:00) and 11:00 yields (false, null). A now exactly equal
   * to a start or end passes neither test and moves on to the next period.
   */
  private FleetSchedule computeSchedule(long now) {
    String json = Sp.get().getString("RECORDING_SCHEDULE_JSON", null);

    if (json == null) {
      CLog.d(TAG, "no recording schedule");
      return null;
    }

    try {
      Type type = new TypeToken<RecordingSchedule>() {}.getType();
      RecordingSchedule drive = GsonHelper.getGson().fromJson(json, type);

      Date nowDate = new Date(now);
      for (RecordingSchedule.StandbyTime one : drive.standbyTime) {
        if (nowDate.after(one.start) && nowDate.before(one.end)) {
          return new FleetSchedule(true, one.end);
        }
        if (nowDate.before(one.start)) {
          return new FleetSchedule(false, one.start);
        }
      }

      return new FleetSchedule(false, null);
    } catch (Exception e) {
      CLog.e(TAG, "getCurrentSchedule", e);
      return null;
    }
  }

  /**
   * Uses the same receiver, action and request code 0 on every call, so each result stands for the
   * single period-end alarm; FLAG_CANCEL_CURRENT cancels any earlier PendingIntent of that
   * identity before creating the new one.
   */
  private PendingIntent createPeriodEndIntent() {
    Intent alarmIntent = new Intent(context, FleetScheduleReceiver.class);
    alarmIntent.setAction("com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED");
    int flag;
    // From Android 12 a PendingIntent must carry an explicit mutability flag.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
    } else {
      flag = PendingIntent.FLAG_CANCEL_CURRENT;
    }
    return PendingIntent.getBroadcast(context, 0, alarmIntent, flag);
  }

  /**
   * Computes and arms only on the first read after construction or reset; later calls reuse the
   * cached value.
   */
  private void ensureScheduleLoaded() {
    if (!scheduleLoaded) {
      schedule = computeSchedule(Clock.now());
      scheduleLoaded = true;
      setAlarm();
    }
  }

  private void setAlarm() {
    PendingIntent alarmPendingIntent = createPeriodEndIntent();
    // Cancels first, so a stale alarm is gone even when there is no new end time to arm.
    alarmManager.cancel(alarmPendingIntent);

    CLog.d(TAG, "setAlarm " + schedule);
    if (schedule == null || schedule.endTime == null) {
      return;
    }
    // Example: an end 60 s away gives 60000 + 5000 = 65000, so the alarm fires 65 s later; only an
    // end more than 5 s in the past is refused.
    long delta = schedule.endTime.getTime() - Clock.now();
    // add 5 seconds of padding
    delta += 5000; // in millis
    if (delta < 0) {
      CLog.w(TAG, "Cannot set alarm in the past " + delta);
      return;
    }

    // The elapsed-realtime base is unaffected by wall-clock changes; ELAPSED_REALTIME does not
    // wake a sleeping device, so delivery waits until it is awake.
    long triggerAtMillis = SystemClock.elapsedRealtime() + delta;

    alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, alarmPendingIntent);
  }

  /**
   * The init check runs only when the instance is first created; later calls return that instance
   * whatever context is passed.
   */
  public static synchronized FleetScheduleManager get(Context context) {
    if (instance == null) {
      Sdk.throwIfNotInitialized();
      instance = new FleetScheduleManager(context);
    }
    return instance;
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  FleetScheduleManager(Context context) {
    // Keeps the application context so the long-lived singleton holds no shorter-lived context.
    this.context = context.getApplicationContext();
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) {
      CLog.e(TAG, "Alarm manager does not exist");
    }
    configuration = AppConfiguration.getConfiguration(context);
  }

  /**
   * The next getSchedule or isOffDuty recomputes from the stored JSON and arms a fresh alarm.
   */
  synchronized void reset() {
    schedule = null;
    scheduleLoaded = false;
    alarmManager.cancel(createPeriodEndIntent());
  }

  synchronized void onDeregister() {
    CLog.d(TAG, "deregisterDevice");
    reset();
  }

  /**
   * Runs FleetScheduleWorker about every three hours while a network is connected; REPLACE swaps
   * any work already queued under the same unique name.
   */
  void schedulePeriodicFetch() {
    PeriodicWorkRequest myWorkRequest =
        new PeriodicWorkRequest.Builder(FleetScheduleWorker.class, 3, TimeUnit.HOURS)
            .setConstraints(
                new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
            .addTag(TAG)
            .build();

    // Do not reuse any old workers
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            TAG, ExistingPeriodicWorkPolicy.REPLACE, myWorkRequest);
  }

  /**
   * Returns schedule, if exists
   * @return schedule or null if the schedule does not exist or cannot be fetched
   */
  public synchronized FleetSchedule getSchedule() {
    if (!configuration.isFleetUser()) {
      return null; // schedule should not be fetched for non-fleet users
    }
    ensureScheduleLoaded();
    return schedule;
  }

  /**
   * Recomputes the recording schedule. On a change, resets the alarm, broadcasts the new
   * schedule and wakes the service when not off duty.
   */
  synchronized void refreshSchedule() {
    FleetSchedule prevSchedule = schedule;
    schedule = computeSchedule(Clock.now());
    CLog.d(TAG, "Checking for schedule change, previous=" + prevSchedule + " current=" + schedule);
    // Counts as a change going from null to a value, or from a value to anything unequal,
    // including null; two nulls count as unchanged.
    if ((prevSchedule == null && schedule != null) || (prevSchedule != null && !prevSchedule.equals(schedule))) {
      CLog.d(TAG, "Schedule change");
      setAlarm();
      LocalBroadcastManager.getInstance(context).sendBroadcast(FleetSchedule.toIntent(schedule));
      // Non-fleet users and a schedule in standby skip the wake-up; a null schedule counts as on
      // duty and sends it.
      if (!isOffDuty()) {
        CLog.i(TAG, "waking Service because standby ended");
        // reuses the period-ended action to wake up the service
        Intent intent = new Intent(context, AutoStartReceiver.class);
        intent.setAction("com.talvario.fleet.action.ACTION_RECORDING_SCHEDULE_PERIOD_ENDED");
        context.sendBroadcast(intent);
      }
    } else {
      CLog.d(TAG, "Current schedule did not change");
    }
  }

  @Deprecated
  public synchronized boolean isOffDuty() {
    if (!configuration.isFleetUser()) {
      return true; // non-fleet users are always off duty
    }
    ensureScheduleLoaded();
    // Null here means no stored or readable schedule.
    if (schedule == null) {
      return false; // NOT off duty
    }
    return schedule.inStandby;
  }

  /**
   * Also cancels the job from schedulePeriodicFetch, since that job carries the same tag.
   */
  void cancelFetchWork() {
    WorkManager.getInstance(context).cancelAllWorkByTag(TAG);
  }
}
