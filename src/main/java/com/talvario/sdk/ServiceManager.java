/*
 * Routes each request to start the SDK service through one shared instance. launch lets the intent
 * factory build the intent that is sent, and startService then decides whether the service may
 * start now and by which route. Starting a service that is not yet running arms the launch
 * watchdog, and a background-restricted app gets a user notification. A local broadcast receiver,
 * registered when the instance is built, stores the time of each app foreground event in persisted
 * preferences. backstopServiceWakeup reads that time, and an upgrade flag, to launch the service
 * when it has been left idle too long.
 */
package com.talvario.sdk;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.di.SdkComponent;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ServiceIntentFactory;
import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;

/**
 * Starts and stops the SDK service.
 */
class ServiceManager implements DriveStarter {
    private static final String TAG = "ServiceManager";
    /**
     * Persisted preference key holding the epoch millis of the last foreground event; it is read
     * with a default of 0, so a value never recorded makes the elapsed time equal to the current
     * epoch millis.
     */
    private static final String APP_FOREGROUNDED_MILLIS = "APP_FOREGROUNDED_MILLIS";

    @Nullable
    private static ServiceManager instance;

    /**
     * Written under this object's lock at the start of every start attempt, including attempts
     * later refused for low app importance.
     */
    @Nullable
    private Intent lastIntent = null;
    @NonNull
    private final CoreEnv env;
    @NonNull
    private final ForegroundServiceLauncher foregroundLauncher;
    @NonNull
    private final ServiceStarter serviceStarter;
    @NonNull
    private final ServiceIntentFactory intentFactory;
    @Nullable
    private BroadcastReceiver foregroundReceiver;

    @VisibleForTesting
    ServiceManager(@NonNull CoreEnv env,
                   @NonNull ForegroundServiceLauncher launcher,
                   @NonNull ServiceStarter serviceStarter,
                   @NonNull ServiceIntentFactory intentFactory) {
        this.env = env;
        this.foregroundLauncher = launcher;
        this.serviceStarter = serviceStarter;
        this.intentFactory = intentFactory;
        // Registering here means foreground events are recorded from the moment the instance
        // exists; the null guard inside keeps a second call from registering twice.
        this.registerForegroundReceiver();
    }

    /**
     * @return an instance of ServiceManager with an application context
     */
    static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            final SdkComponent sdkComponent = SdkComponentImpl.getInstance();
            // The application context is used so the long-lived singleton never holds on to an
            // Activity or other short-lived context.
            instance = new ServiceManager(new DefaultCoreEnv(context.getApplicationContext()),
                    sdkComponent.getServiceLauncher(),
                    sdkComponent.getServiceStarter(),
                    sdkComponent.getServiceIntentFactory());
        }
        return instance;
    }

    /**
     * @return the shared instance of ServiceManager, created with the given environment if needed
     */
    static synchronized ServiceManager getInstance(CoreEnv env) {
        if (instance == null) {
            final SdkComponent sdkComponent = SdkComponentImpl.getInstance();
            instance = new ServiceManager(env,
                    sdkComponent.getServiceLauncher(),
                    sdkComponent.getServiceStarter(),
                    sdkComponent.getServiceIntentFactory());
        }
        return instance;
    }

    @Override
    public void launch(Intent i) {
        // The factory's intent, not the caller's, is what gets started and remembered in
        // lastIntent.
        Intent intent = intentFactory.createIntent(i);
        startService(intent);
    }

    /**
     * Start the service with the intent. On >= O, starts as a foreground service unless the service
     * is configured to run in the background.
     * <p>
     * If the service is not running and runs in the background, the app importance is checked
     * before starting.
     */
    private void startService(@NonNull Intent intent) {
        // Only the assignment is locked; the running, importance and start steps below run without
        // the lock.
        synchronized (this) {
            lastIntent = intent;
        }
        boolean isRunning = CmtService.isRunning();
        boolean runInBackground = env.getConfiguration().doesServiceRunInBackground();
        AppImportance appImportance = BatteryOptimizationUtils.getAppImportance();

        // The importance check applies only to a background-configured service that is not already
        // running; a running service or foreground mode skips it. Any importance outside the five
        // listed cases logs the raw code from getMyMemoryState and returns, so no watchdog is
        // armed and no restriction notification is shown.
        if (!isRunning && runInBackground) {
            switch (appImportance) {
                case FOREGROUND:
                case FOREGROUND_SERVICE:
                case VISIBLE:
                case TOP_SLEEPING:
                case PERCEPTIBLE:
                    // importance high enough to start the service
                    break;
                default: {
                    ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(appProcessInfo);
                    int importance = appProcessInfo.importance;
                    CLog.w(TAG, "Cannot start service in background when appImportance is " + appImportance + " code=" + importance);
                    return;
                }
            }
        }

        CLog.di(TAG, "launch", intent + " already running=" + isRunning + " appImportance=" + appImportance);
        if (!isRunning) {
            // Arming the 25-second watchdog only when not running keeps a start command to a live
            // service from raising a false launch failure.
            ServiceWatchdog.getInstance(env.getContext()).requestLaunch();
        }

        // From Android O, foreground mode uses the foreground launcher; below O, or in background
        // mode, the plain starter is used. From Android R, missing full location permission is
        // only logged, and the start still goes ahead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !runInBackground) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R &&
                    !PermissionUtils.hasFullLocationPermissions(env.getContext())) {
                if (env.getConfiguration().isNoLoEnabled()) {
                    CLog.i(TAG, "starting foreground service in NoLo mode");
                } else {
                    CLog.w(TAG, "starting foreground service without necessary background location permission");
                }
            }
            foregroundLauncher.startForegroundService(intent);
        } else {
            serviceStarter.start(intent);
        }

        // The result is a nullable Boolean; null (unknown) and false both skip the notification,
        // and only an explicit true shows it. This runs after either start route.
        Boolean isBackgroundRestricted = BatteryOptimizationUtils.isBackgroundRestricted(env.getContext());
        CLog.d(TAG, "isBackgroundRestricted=" + isBackgroundRestricted);
        if (isBackgroundRestricted != null && isBackgroundRestricted) {
            CLog.i(TAG, "Notifying user background restricted");
            ServiceNotificationManager.getInstance(env.getContext()).show(ServiceNotificationType.BACKGROUND_RESTRICTED, -1);
        }
    }

    private void registerForegroundReceiver() {
        if (foregroundReceiver == null) {
            // records the time whenever the app enters the foreground
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
            foregroundReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    CLog.v(TAG, "onEnterForeground");
                    recordAppForegrounded();
                }
            };
            env.getLocalBroadcastManager().registerReceiver(foregroundReceiver, filter);
        }
    }

    void recordAppForegrounded() {
        long now = System.currentTimeMillis();
        CLog.v(TAG, "updateAppForegroundedMillis " + now);
        // apply() writes asynchronously, so a read straight after may briefly see the previous
        // value.
        env.getPersistedSp().edit().putLong(APP_FOREGROUNDED_MILLIS, now).apply();
    }

    /**
     * Decides whether the service should be woken up, and launches it if so.
     */
    synchronized void backstopServiceWakeup() {
        final boolean runInBackground = env.getConfiguration().doesServiceRunInBackground();

        long now = System.currentTimeMillis();
        // Example: last foreground at 1000, now 5000000 and a maximum of 3600000 give an elapsed
        // time of 4999000 > 3600000, so a launch follows if the service is stopped and not in
        // background mode. A maximum of 0 or less turns this check off.
        long appForegroundElapsed = now - getLastAppForegroundedMillis();
        long maxAppForegroundElapsed = env.getInternalConfiguration().getMaxAppForegroundElapsed();
        if (maxAppForegroundElapsed > 0 && appForegroundElapsed > maxAppForegroundElapsed &&
                !CmtService.isRunning() && !runInBackground) {
            CLog.w(TAG, "backstopServiceWakeup, fg elapsed " + appForegroundElapsed + ">" + maxAppForegroundElapsed);
            Intent intent = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED");
            intent.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.AM.getValue());
            // Goes through launch and startService; because runInBackground is false here, no
            // app-importance check applies.
            this.launch(intent);
        } else {
            CLog.v(TAG, "backstopServiceWakeup: skipping");
        }

        // an app upgrade may also require waking up the service
        SharedPreferences sp = env.getPersistedSp();
        // The flag is removed even in background mode, where no launch happens, so the upgrade
        // wakeup is consumed either way. Both this launch and the elapsed-time launch above can
        // fire in one call.
        if (sp.getBoolean("APP_UPGRADED_WAKEUP_REQUIRED_FLAG", false)) {
            if (!runInBackground) {
                CLog.i(TAG, "backstopServiceWakeup, app upgrade triggering service launch");
                Intent intent = new Intent("com.talvario.action.ACTION_TRIP_START_DETECTED");
                intent.putExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.ND.getValue());
                this.launch(intent);
            }
            sp.edit().remove("APP_UPGRADED_WAKEUP_REQUIRED_FLAG").apply();
        }
    }

    @VisibleForTesting
    long getLastAppForegroundedMillis() {
        long ms = env.getPersistedSp().getLong(APP_FOREGROUNDED_MILLIS, 0);
        CLog.v(TAG, "getLastAppForegroundedMillis " + ms);
        return ms;
    }

    public void stop() {
        // Delegates directly to the starter; the watchdog and lastIntent are left untouched.
        serviceStarter.stop();
    }

    @Override
    public void unblockStartForegroundService(@NonNull String description) {
        foregroundLauncher.unblockStartForegroundService(description);
    }
}
