/*
 * Gathers a snapshot of device, permission, power, service and feature-flag state into an
 * SdkConfigTuple, which logConfig writes to the log. Each createConfigTuple call queries its
 * collaborators again. Nothing is cached except the collaborator objects held by the single,
 * lazily built instance. The constructor takes every collaborator directly, so tests can supply
 * their own.
 */
package com.talvario.sdk;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.companion.CompanionDeviceState;
import com.talvario.sdk.tuple.SdkConfigTuple;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;

class SdkConfigTupleProvider {
    private final BatteryMonitor batteryMonitor;
    private final StillnessDetector stillnessDetector;

    @NonNull
    private final CmsProvider cmsProvider;

    @NonNull
    private final CoreEnv env;

    @NonNull
    private final CompanionDeviceState companionState;

    @NonNull
    private final BtPersistentScanState btPersistentScanState;

    @Nullable
    private static SdkConfigTupleProvider instance;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    SdkConfigTupleProvider(@NonNull CoreEnv env,
                           @NonNull BatteryMonitor batteryMonitor, @NonNull StillnessDetector stillnessDetector,
                           @NonNull CmsProvider cmsProvider,
                           @NonNull CompanionDeviceState companionState,
                           @NonNull BtPersistentScanState btPersistentScanState) {
        this.env = env;
        this.batteryMonitor = batteryMonitor;
        this.stillnessDetector = stillnessDetector;
        this.cmsProvider = cmsProvider;
        this.companionState = companionState;
        this.btPersistentScanState = btPersistentScanState;
    }

    /**
     * The env passed by the first caller builds the collaborators; later calls return that
     * instance and ignore their argument.
     */
    public static synchronized SdkConfigTupleProvider getInstance(CoreEnv env) {
        if (instance == null) {
            instance = new SdkConfigTupleProvider(env, BatteryMonitor.get(env.getContext()),
                    StillnessDetector.get(env.getContext()), new CmsProvider(env.getContext()),
                    CompanionDeviceState.get(env.getContext()), BtPersistentScanState.get());
        }
        return instance;
    }

    SdkConfigTuple createConfigTuple() {
        // collect data
        AppImportance appImportance = BatteryOptimizationUtils.getAppImportance();
        // bgAppImportance is true only when importance is FOREGROUND or FOREGROUND_SERVICE.
        boolean bgAppImportance = appImportance == AppImportance.FOREGROUND || appImportance == AppImportance.FOREGROUND_SERVICE;

        Device.LocationPermissionState netLocState = PermissionUtils.getNetLocPermissionState(env.getContext());
        // When the network location provider is switched off, SYSTEM_DISABLED replaces the
        // permission state, whether or not permission is granted.
        netLocState = PermissionUtils.isNetLocEnabled(env.getContext()) ? netLocState : Device.LocationPermissionState.SYSTEM_DISABLED;

        Device.LocationPermissionState gpsState = PermissionUtils.getGpsPermissionState(env.getContext());
        // Same override for GPS: a disabled provider reports SYSTEM_DISABLED whatever the grant
        // state.
        gpsState = PermissionUtils.isGpsEnabled(env.getContext()) ? gpsState : Device.LocationPermissionState.SYSTEM_DISABLED;
        // isAutoRevokeWhitelisted exists from API 30 (R), so older devices report null.
        Boolean isAutoRevokeWhitelisted = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? null :
                env.getContext().getPackageManager().isAutoRevokeWhitelisted();

        // Each flag is three-state: null when the key was never stored, otherwise the stored
        // boolean.
        Boolean hasPtvOutward = env.getSp().contains("GEMINI_ENABLE_PERSONAL_TIME_VIDEO_OUTWARD") ?
                env.getSp().getBoolean("GEMINI_ENABLE_PERSONAL_TIME_VIDEO_OUTWARD", false) : null;
        Boolean hasRiderIncident = env.getSp().contains("GEMINI_ENABLE_RIDER_INCIDENT_AUTORESPOND") ?
                env.getSp().getBoolean("GEMINI_ENABLE_RIDER_INCIDENT_AUTORESPOND", false) : null;
        Boolean notificationForIncidents = env.getSp().contains("GEMINI_ENABLE_NOTIFICATION_FOR_INCIDENTS") ?
                env.getSp().getBoolean("GEMINI_ENABLE_NOTIFICATION_FOR_INCIDENTS", false) : null;
        Boolean hasPtvInward = env.getSp().contains("GEMINI_ENABLE_PERSONAL_TIME_VIDEO_INWARD") ?
                env.getSp().getBoolean("GEMINI_ENABLE_PERSONAL_TIME_VIDEO_INWARD", false) : null;

        // generate the tuple
        SdkConfigTuple tuple = new SdkConfigTuple(
                cmsProvider.getGmsVersionCode(),
                cmsProvider.getGmsStatus(),
                cmsProvider.getHmsVersionCode(),
                cmsProvider.getHmsStatus(),

                env.getConfiguration().isUserPreferenceServiceForeground(),
                appImportance,
                bgAppImportance,
                getBgTripUaReceivedMillis(),
                getBgTripLocationReceivedMillis(),

                CmtService.isRunning(),
                stillnessDetector.isStill(),
                !batteryMonitor.updateBatteryOk(false),
                BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(env.getContext()),
                BatteryOptimizationUtils.isInDozeMode(env.getContext()),
                BatteryOptimizationUtils.getAppStandbyBucket(env.getContext()),
                BatteryOptimizationUtils.isAppInactive(env.getContext()),
                BatteryOptimizationUtils.isBackgroundRestricted(env.getContext()),
                BatteryOptimizationUtils.isInPowerSave(env.getContext()),
                netLocState,
                gpsState,

                PermissionUtils.hasUserActivityPermissions(env.getContext()),
                isAutoRevokeWhitelisted,
                hasPtvOutward,
                hasRiderIncident,
                notificationForIncidents,
                hasPtvInward,
                companionState.getStatus().getName(),
                btPersistentScanState.isBtPersistentScanEnabled()
        );
        // A new tuple is built on every call; the battery field passed is the negation of
        // updateBatteryOk(false).
        return tuple;
    }

    /**
     * Returns 0 when no location time has been recorded.
     */
    private long getBgTripLocationReceivedMillis() {
        return env.getSp().getLong("BG_TRIP_LOCATION_RECEIVED_MILLIS", 0);
    }

    /**
     * Requests a log of this configuration
     *
     * @param logTag tag for the log line
     */
    void logConfig(@NonNull String logTag) {
        CLog.start(env.getContext());
        SdkConfigTuple config = createConfigTuple();
        CLog.i(logTag, config.toString());
    }

    /**
     * Returns 0 when no activity time has been recorded.
     */
    private long getBgTripUaReceivedMillis() {
        return env.getSp().getLong("BG_TRIP_UA_RECEIVED_MILLIS", 0);
    }

}
