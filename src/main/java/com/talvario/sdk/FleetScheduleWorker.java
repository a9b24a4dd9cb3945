/*
 * Background job that downloads the recording schedule and then has FleetScheduleManager recompute
 * the schedule from stored data. An uninitialized SDK, an unauthenticated user or a 4xx response
 * ends the run as failure, while other failed downloads ask WorkManager to retry.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.types.NetworkResultStatus;

@Deprecated()
public class FleetScheduleWorker extends Worker {

  /**
   * Shared by all instances to number log tags; read and written only under the class lock.
   */
  private static int instanceCounter;

  private final String logTag;

  public FleetScheduleWorker(@NonNull Context context,
                             @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    synchronized (FleetScheduleWorker.class) {
      int n = instanceCounter;
      instanceCounter++;
      // Wraps so tags run from 0 to 256: n is 256 when the counter reaches 257, which then resets
      // to 0.
      if (instanceCounter > 256) {
        instanceCounter = 0;
      }
      logTag = "FleetScheduleWorker-" + n;
    }

  }

  @NonNull
  @Override
  public Result doWork() {
    if (!Sdk.isInitialized()) {
      Log.w("FleetScheduleWorker", "SDK is not initialized");
      return Result.failure();
    }
    CLog.v(logTag, "doWork");
    UserManager userManager = UserManager.get(getApplicationContext());
    if (!userManager.isAuthenticated()) {
      CLog.w(logTag, "startWork NOAUTH. Canceling periodic fetch of fleet schedule.");
      return Result.failure();
    }
    FleetScheduleManager fsm = FleetScheduleManager.get(getApplicationContext());
    AppServerTask task = new AppServerRecordingScheduleTask(getApplicationContext());
    NetworkResultStatus status = task.makeRequest();
    if (status == NetworkResultStatus.SUCCESS) {
      CLog.v(logTag, "downloaded schedule OK");
      fsm.refreshSchedule();
      return Result.success();
    } else {
      // A 4xx rejection returns failure; other codes, such as 5xx, return retry so WorkManager
      // backs off and runs again.
      if (task.getCode() >= 400 && task.getCode() < 500) {
        CLog.w(logTag, "server rejected get_drive_recording_schedule. Canceling periodic fetch of fleet schedule.");
        return Result.failure();
      } else {
        CLog.v(logTag, "download schedule failed code=" + task.getCode());
        return Result.retry();
      }
    }
  }

  @Override
  public void onStopped() {
    CLog.w(logTag, "onStopped");
  }
}
