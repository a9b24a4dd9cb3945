/*
 * Keeps a periodic background job alive that, while the device is charging, re-triggers trip
 * detection and related wakeups if the trip service is not already running. The static scheduler
 * enqueues one uniquely named periodic request and returns its id with the enqueue operation. Each
 * run checks, in order, that the SDK is initialized, the user is authenticated and the trip
 * service is stopped. Only then does it poke trip detection, restart Bluetooth scanning if enough
 * time has elapsed, wake services and notify the distraction monitor.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

import java.util.concurrent.TimeUnit;

// Recurring trip-detection wakeup while charging. Runs every 30 min, constrained to the device
// being on charge.
public class BatteryChargingWorker extends Worker {

    static EnqueuedWorkRequest scheduleRecurring(@NonNull Context context) {
        CLog.i("BatteryChargingWorker", "scheduleRecurring");
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(BatteryChargingWorker.class, 30, TimeUnit.MINUTES);
        PeriodicWorkRequest request = builder
                .addTag("BatteryChargingWorker")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder()
                        .setRequiresCharging(true)
                        .build())
                .build();
        // With KEEP, a periodic job already enqueued under this unique name stays in place and
        // this request is dropped, so repeated calls leave the existing schedule and its timing
        // unchanged.
        Operation enqueueOperation = WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "BatteryChargingWorker", ExistingPeriodicWorkPolicy.KEEP, request);
        return new EnqueuedWorkRequest(request.getId(), enqueueOperation);
    }

    public BatteryChargingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("BatteryChargingWorker", "SDK is not initialized");
            // An uninitialized SDK is the only precondition that reports failure; the other early
            // exits below report success.
            return Result.failure();
        }
        CLog.i("BatteryChargingWorker", "doWork");

        try {
            CoreEnv environment = new DefaultCoreEnv(getApplicationContext());
            UserManager userManager = environment.getUserManager();
            // An unauthenticated user ends the run with success and nothing else done; the next
            // period checks again.
            if (!userManager.isAuthenticated()) {
                CLog.w("BatteryChargingWorker", "User is not authenticated");
                return Result.success();
            }

            CLog.v("BatteryChargingWorker", "Checking services");
            ServiceManager serviceManager = ServiceManager.getInstance(environment);

            SdkConfigTupleProvider configTupleProvider = SdkConfigTupleProvider.getInstance(environment);
            configTupleProvider.logConfig("BatteryChargingWorker");

            // When the trip service is already running, the wakeup steps below are skipped.
            if (CmtService.isRunning()) {
                CLog.v("BatteryChargingWorker", "CmtService already running");
                return Result.success();
            }

            // poke is throttled: it bootstraps trip detection only if no bootstrap happened in the
            // last five minutes of uptime.
            BgTripReceiver.poke("BatteryChargingWorker", getApplicationContext());
            BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.BATTERY_CHARGING);
            serviceManager.backstopServiceWakeup();
            DistractionBtMonitor.getInstance(environment).onBackgroundEvent();
            return Result.success();
        } catch (Exception e) {
            // Any exception from the steps above is logged and turns the whole run into a failure.
            CLog.e("BatteryChargingWorker", e.getMessage(), e);
            return Result.failure();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }
}
