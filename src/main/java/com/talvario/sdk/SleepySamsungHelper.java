package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * The settings screens the service notification sends the user to (ServiceNotificationReceiver):
 * the battery settings, where Samsung devices put apps to sleep in their own battery screen, and
 * the app's own settings page for permissions.
 */
class SleepySamsungHelper {
    private static final ComponentName SAMSUNG_BATTERY = new ComponentName(
            "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");

    private final Context context;

    static SleepySamsungHelper get(@NonNull Context context) {
        return new SleepySamsungHelper(context.getApplicationContext());
    }

    private SleepySamsungHelper(@NonNull Context context) {
        this.context = context;
    }

    boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @NonNull
    Intent getBatterySettingsIntent() {
        if (isSamsung()) {
            Intent samsung = new Intent().setComponent(SAMSUNG_BATTERY);
            if (samsung.resolveActivity(context.getPackageManager()) != null) {
                return samsung;
            }
        }
        return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
    }

    @NonNull
    Intent getAppSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
