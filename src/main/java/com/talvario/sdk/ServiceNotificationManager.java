/*
 * Decides whether a warning notification should be shown, then sends display or cancel intents.
 * show drops a type when a related permission notification was already shown. It drops
 * power-related types unless the phone-only drive detector is active. Last, it applies a 6-hour
 * repeat window to types flagged for it. The keys of lastShownTimes also serve as the set of shown
 * types that wasShown and cancelIfShown consult. Every read or write of the map goes through a
 * synchronized method.
 */
package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Internal class to post notifications. Posting is done through broadcasting an intent to the anomaly receiver component.
 */
class ServiceNotificationManager {
    @Nullable
    private static ServiceNotificationManager instance;

    @NonNull
    private final Map<ServiceNotificationType, Long> lastShownTimes = new HashMap<>();

    @NonNull
    private final CoreEnv env;

    @VisibleForTesting
    ServiceNotificationManager(@NonNull CoreEnv env) {
        this.env = env;
    }

    @NonNull
    public static synchronized ServiceNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceNotificationManager(new DefaultCoreEnv(context));
        }
        return instance;
    }

    private synchronized boolean isRepeatSuppressed(ServiceNotificationType which) {
        boolean shouldSuppress = ServiceNotificationType.shouldSuppressRepeats(which);
        // Types not flagged return here without being recorded, so wasShown stays false for them
        // and cancelIfShown sends no cancel for them.
        if (!shouldSuppress) {
            return false;
        }

        long uptimeMillis = Clock.uptimeMillis();
        // Example: shown at uptime 1 h and again at 5 h gives 4 h, under 6 h, so it is suppressed;
        // at 8 h the 7 h gap passes and the time is reset.
        boolean suppress = lastShownTimes.containsKey(which) && uptimeMillis - lastShownTimes.get(which) < TimeUnit.HOURS.toMillis(6);
        if (suppress) {
            CLog.v("CmtNotificationManager", "suppressing " + which);
        }
        // Suppressed attempts leave the stored time unchanged, so the window runs from the last
        // actual display.
        if (!suppress)
            lastShownTimes.put(which, uptimeMillis);

        CLog.v("CmtNotificationManager", "suppressing " + which + " " + suppress);
        return suppress;
    }

    @VisibleForTesting
    synchronized boolean wasShown(ServiceNotificationType which) {
        return lastShownTimes.containsKey(which);
    }

    @AnyThread
    void show(ServiceNotificationType which, int extra) {
        DriveDetectorType driveDetectorType = env.getConfiguration().getActiveDriveDetector();
        if (isSuppressed(which, driveDetectorType)) {
            return;
        }
        ComponentName cn = env.getInternalConfiguration().getComponentName("ANOMALY_RECEIVER");
        Intent intent = (new Intent()).setComponent(cn);
        intent.setAction("com.talvario.action.WARNING_NOTIFICATION");
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", true);
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA", extra);
        intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) which);
        broadcast(intent);
        CLog.i("CmtNotificationManager", "display " + which + " extra=" + extra);
    }

    void cancelIfShown(ServiceNotificationType which) {
        cancelNotification(which, false);
    }

    private synchronized void cancelNotification(ServiceNotificationType which, boolean bypassSkipIfNotShown) {
        if (bypassSkipIfNotShown || lastShownTimes.containsKey(which)) {
            ComponentName cn = env.getInternalConfiguration().getComponentName("ANOMALY_RECEIVER");
            Intent intent = (new Intent()).setComponent(cn);
            intent.setAction("com.talvario.action.WARNING_NOTIFICATION");
            intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", false);
            intent.putExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE", (Parcelable) which);
            broadcast(intent);
            CLog.d("CmtNotificationManager", "cancel=" + which);
        } else {
            CLog.d("CmtNotificationManager", "cancel(skip)=" + which);
        }
        // Clearing the entry lets the next show of this type pass the repeat window and the
        // related-type checks.
        lastShownTimes.remove(which);
    }

    /**
     * Returns true when the type should not be displayed now; the repeat check runs last and
     * records the display time when it allows one.
     */
    private boolean isSuppressed(@NonNull ServiceNotificationType which, @NonNull DriveDetectorType drive_detector_type) {
        switch (which) {
            case BTLE_DISABLED:
                if (wasShown(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING)) {
                    return true;
                }
                break;
            case GPS:
                // A GPS warning is dropped once either location permission notification has been
                // recorded as shown.
                if (wasShown(ServiceNotificationType.GPS_PERMISSION) || wasShown(ServiceNotificationType.NETLOC_PERMISSION)) {
                    return true;
                }
                break;
            case NETLOC:
                if (wasShown(ServiceNotificationType.NETLOC_PERMISSION)) {
                    return true;
                }
                break;
            case STANDBY_MODE:
            case SUSPENDED_POWER_SAVE:
            case SUSPENDED_LOW_BATTERY:
                // Power-related warnings are dropped for every drive detector other than
                // PHONE_ONLY.
                if (drive_detector_type != DriveDetectorType.PHONE_ONLY) {
                    CLog.w("CmtNotificationManager", "display: dropping " + which + " because " + drive_detector_type + " drive detector");
                    return true;
                }
                break;
        }

        return isRepeatSuppressed(which);
    }

    @VisibleForTesting
    void broadcast(Intent intent) {
        env.getContext().sendBroadcast(intent);
    }

    /**
     * Sends a cancel even when this type was never recorded as shown.
     */
    void cancel(ServiceNotificationType which) {
        cancelNotification(which, true);
    }
}
