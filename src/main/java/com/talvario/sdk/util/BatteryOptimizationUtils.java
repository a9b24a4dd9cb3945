/*
 * Answers point-in-time questions about how the system's power management treats this app, each
 * method reading one system service or the process's own memory state. The methods keep no state
 * and may be called in any order. The Boolean and Integer results are tri-state: null stands for a
 * missing service or a platform too old to answer, so callers must not unbox them blindly.
 * isInPowerSave is the exception and turns a missing service into false.
 */
package com.talvario.sdk.util;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.types.AppImportance;

/**
 * How the system's power saving treats the app: importance, standby bucket, Doze, battery saver and
 * background restriction. Values a platform version cannot tell, or a missing system service,
 * give null.
 */
public final class BatteryOptimizationUtils {

    private BatteryOptimizationUtils() {
    }

    /** The importance of this process as the system rates it now. */
    @NonNull
    public static AppImportance getAppImportance() {
        // A fresh holder is filled in place by the static getMyMemoryState, so no Context or
        // service lookup is needed.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance numbers mean more important, so the checks run from most to least
        // important and the first threshold at or above the value wins; for example
        // IMPORTANCE_SERVICE (300) passes PERCEPTIBLE (230) and lands on TOP_SLEEPING (325).
        if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return AppImportance.FOREGROUND;
        } else if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
            return AppImportance.FOREGROUND_SERVICE;
        } else if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return AppImportance.VISIBLE;
        } else if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE) {
            return AppImportance.PERCEPTIBLE;
        } else if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING) {
            return AppImportance.TOP_SLEEPING;
        }
        // Anything beyond TOP_SLEEPING, such as a cached process at 400, counts as background.
        return AppImportance.BACKGROUND;
    }

    @Nullable
    public static Boolean getIsIgnoringBatteryOptimizations(@NonNull Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Asks about this app's own package: true when it is on the device's power allowlist.
        return pm == null ? null : pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    @Nullable
    public static Boolean isInDozeMode(@NonNull Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null ? null : pm.isDeviceIdleMode();
    }

    /** Battery saver is on. */
    public static boolean isInPowerSave(@NonNull Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    /** One of UsageStatsManager.STANDBY_BUCKET_*; null below Android P. */
    @Nullable
    public static Integer getAppStandbyBucket(@NonNull Context context) {
        // getAppStandbyBucket exists only from API 28, so older devices get null before the
        // service is looked up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usm == null ? null : usm.getAppStandbyBucket();
    }

    @Nullable
    public static Boolean isAppInactive(@NonNull Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usm == null ? null : usm.isAppInactive(context.getPackageName());
    }

    /** The user restricted the app's background work; null below Android P. */
    @Nullable
    public static Boolean isBackgroundRestricted(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.isBackgroundRestricted();
    }
}
