package com.talvario.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.util.Sp;

/**
 * Watches for failure to launch the service. If not running after a timer expires it sets a flag
 * and alerts the AnomalyChecker.
 */
class ServiceWatchdog {
    /**
     * Singleton holding the application context. Its state lives in memory, except the flag
     * written to Sp.
     */
    private static ServiceWatchdog instance;
    private final Context context;
    private final Handler handler;
    private boolean launchRequested = false;

    /**
     * Runs on the main thread 25 s after the latest requestLaunch, unless onStarted or onStopSelf
     * removes it first.
     */
    private final Runnable watchdogRunnable = new Runnable() {
        @Override
        public void run() {
            // Reaching here while the service runs means the onStarted callback was missed, so
            // this is logged as an error.
            if (CmtService.isRunning()) {
                CLog.e("ServiceWatchdog", "Launch watchdog fired but service running");
            } else {
                CLog.w("ServiceWatchdog", "Launch Failed");
                Sp.get(context)
                        .edit()
                        .putBoolean("APP_LAUNCH_REQUIRED_FLAG", true)
                        .apply();
                AnomalyChecker.get(context).checkNow("ServiceWatchdog");
            }
        }
    };

    @VisibleForTesting
    ServiceWatchdog(Context context) {

        this.context = context.getApplicationContext();
        // Main looper, so the timer does not depend on the caller's thread having a looper.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Service has started. Resets state.
     */
    void onStarted() {
        if (launchRequested) {
            CLog.i("ServiceWatchdog", "onStarted");
            launchRequested = false;
        }
        handler.removeCallbacks(watchdogRunnable);
        // Only a real start clears the persisted launch-required flag; onStopSelf leaves it set.
        Sp.get(context)
                .edit()
                .remove("APP_LAUNCH_REQUIRED_FLAG")
                .apply();
    }

    /**
     * Service has sent stopSelf(), so this launch was not actually needed. Reset the state.
     */
    void onStopSelf() {
        if (launchRequested) {
            CLog.i("ServiceWatchdog", "onStopSelf");
            launchRequested = false;
        }
        handler.removeCallbacks(watchdogRunnable);
    }

    /**
     * @return an instance of ServiceWatchdog with an application context
     */
    synchronized static ServiceWatchdog getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceWatchdog(context);
        }
        return instance;
    }

    /**
     * A launch of the service has been requested. Installs a watchdog that fires in 25 seconds and
     * records that a launch was requested.
     */
    void requestLaunch() {
        launchRequested = true;
        CLog.i("ServiceWatchdog", "onLaunchRequested");
        // Removing before posting makes repeated requests push the deadline to 25 s after the most
        // recent one rather than stacking timers.
        handler.removeCallbacks(watchdogRunnable);
        handler.postDelayed(watchdogRunnable, 25 * 1000);
    }
}
