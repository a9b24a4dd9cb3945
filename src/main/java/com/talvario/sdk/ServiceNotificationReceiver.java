/*
 * Turns broadcast requests into status-bar warnings that are either shown or cancelled. onReceive
 * first stores the application context, the configuration and a NotificationManagerCompat in
 * fields. It then reads a type, an optional integer and a display flag from the extras and calls
 * display or cancel. display, cancel and getPendingIntent read those fields, so they only work
 * after onReceive has run on the instance. Subclasses supply each warning's text, icon, channel
 * and id through getDescription, and the default tap target through getStartMainActivityIntent.
 */
package com.talvario.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.PermissionUtils;

import java.util.List;

/**
 * Base class for all Receivers that sends out various service notifications.
 */
public abstract class ServiceNotificationReceiver extends BroadcastReceiver {
    public static final String TAG = "ServiceNotificationReceiver";

    // For notification display
    public static final String CMT_WARNING_CHANNEL = "CMT_WARNING_CHANNEL";

    /**
     * One id per warning type, returned by getNotificationId. notify and cancel key on the id, so
     * the ids must stay distinct or one warning would replace or cancel another.
     */
    public final int GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID = 19030;
    public final int GPS_ENABLED_NOTIFICATION_ID = 19031;
    public final int GOOGLE_PLAY_ENABLED_NOTIFICATION_ID = 19032;
    public final int BTLE_TAG_IMPACT_ALERT_ID = 19034;
    public final int BTLE_DISABLED_NOTIFICATION_ID = 19035;
    public final int GPS_ERROR_NOTIFICATION_ID = 19036;
    public final int PANIC_BUTTON_NOTIFICATION_ID = 19037;
    public final int GPS_PERMISSION_NOTIFICATION_ID = 19038;
    public final int STANDBY_MODE_NOTIFICATION_ID = 19040;
    public final int ACCEL_ERROR_NOTIFICATION_ID = 19043;
    public final int GYRO_ERROR_NOTIFICATION_ID = 19044;
    public final int POWER_SAVE_MODE_ID = 19045;
    public final int LOW_BATTERY_MODE_ID = 19046;
    public final int BACKGROUND_RESTRICTED_ID = 19057;
    public final int ACTIVITY_RECOGNITION_PERMISSION_NOTIFICATION_ID = 19058;
    public final int BLUETOOTH_PERMISSION_NOTIFICATION_ID = 19059;
    /**
     * Set by onReceive to the application context rather than the receiver's context, so it stays
     * usable after the broadcast call.
     */
    Context context;

    Configuration configuration;

    NotificationManagerCompat notificationManager;

    /**
     * Types with no case in getNotificationId get id 0, and the id > 0 check turns cancelling them
     * into a no-op.
     */
    public void cancel(ServiceNotificationType serviceNotificationType) {
        int id = getNotificationId(serviceNotificationType);
        CLog.v(TAG, "cancelling " + serviceNotificationType + " id=" + id);
        if (id > 0) {
            notificationManager.cancel(id);
        }
    }

    /**
     * Posts the warning unless a check drops it. NETLOC is dropped when GPS cannot be used, and
     * the two suspended types are dropped while CmtService reports running. It is also dropped
     * when the subclass returns a null description, or when this package already has an active
     * notification with the type's id.
     */
    public void display(ServiceNotificationType serviceNotificationType, Integer extraInt) {
        if (serviceNotificationType == ServiceNotificationType.NETLOC) {
            if (!PermissionUtils.canGpsBeUsed(context)) {
                return;
            }
        }

        if (serviceNotificationType == ServiceNotificationType.SUSPENDED_POWER_SAVE ||
                serviceNotificationType == ServiceNotificationType.SUSPENDED_LOW_BATTERY) {
            boolean suppress = CmtService.isRunning();
            if (suppress) {
                CLog.i(TAG, "Not displaying " + serviceNotificationType + " because service is running");
                return;
            }
        }

        NotificationDesc desc = getDescription(serviceNotificationType, extraInt);
        if (desc == null) {
            CLog.i(TAG, "dropping display type=" + serviceNotificationType + " code=" + extraInt);
            return;
        }
        NotificationManager systemNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Active notifications are read from the platform NotificationManager. The loop matches on
        // both the package name and the id from getNotificationId, so a repeated request leaves
        // the existing notification untouched.
        StatusBarNotification[] actives = systemNotificationManager.getActiveNotifications();
        if (actives != null && actives.length > 0) {
            String pkg = context.getPackageName();
            int mySerial = getNotificationId(serviceNotificationType);
            for (StatusBarNotification n : actives) {
                if (pkg.equals(n.getPackageName()) && n.getId() == mySerial) {
                    CLog.i(TAG, "Already displaying notification " + serviceNotificationType);
                    return;
                }
            }
        }

        // BigTextStyle repeats the content so long text can expand instead of being cut to one
        // line. The content intent can be null (see getPendingIntent), and then tapping opens
        // nothing.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, desc.channel)
                        .setSmallIcon(desc.icon)
                        .setContentTitle(desc.title)
                        .setContentText(desc.content)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(desc.content))
                        .setAutoCancel(desc.isAutoCancel)
                        .setPriority(desc.priority)
                        .setContentIntent(getPendingIntent(serviceNotificationType));
        List<NotificationCompat.Action> actions = desc.actions;
        if (actions != null) {
            for (NotificationCompat.Action a : actions) mBuilder.addAction(a);
        }
        CLog.i(TAG, "display type=" + serviceNotificationType + " id=" + desc.id);
        // Posted under the subclass's desc.id, while cancel and the duplicate check use
        // getNotificationId. The two must agree for a type to be cancellable and deduplicated.
        notificationManager.notify(desc.id, mBuilder.build());
    }

    /**
     * Picks an intent per type and wraps it as an activity PendingIntent. The choices are a Play
     * Store page, location, battery, app or battery-optimization settings, or a Bluetooth enable
     * request; every other type gets the subclass's main-activity intent. The result is null when
     * no intent was chosen: for GPS_PERMISSION once full GPS permissions are held, or when a
     * helper or getStartMainActivityIntent returns null.
     */
    public PendingIntent getPendingIntent(ServiceNotificationType serviceNotificationType) {
        Intent resultIntent = null;
        switch (serviceNotificationType) {
            case GOOGLE_PLAY_SERVICE:
                // Show update notification
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
                break;
            case GPS:
            case NETLOC:
                resultIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case SUSPENDED_POWER_SAVE:
            case SUSPENDED_LOW_BATTERY:
                // sah is declared in this case, but a switch body is one scope, so the later cases
                // assign it without redeclaring it.
                SleepySamsungHelper sah = SleepySamsungHelper.get(context);
                resultIntent = sah.getBatterySettingsIntent();
                break;
            case GPS_PERMISSION:
                if (!PermissionUtils.hasFullGpsPermissions(getContext())) {
                    sah = SleepySamsungHelper.get(context);
                    resultIntent = sah.getAppSettingsIntent();
                }
                break;
            case ACTIVITY_RECOGNITION_PERMISSION_MISSING:
            case BLUETOOTH_PERMISSION_MISSING:
                sah = SleepySamsungHelper.get(context);
                resultIntent = sah.getAppSettingsIntent();
                break;
            case BTLE_DISABLED:
                resultIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                break;
            case BACKGROUND_RESTRICTED:
                resultIntent = new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                break;
            default:
                resultIntent = getStartMainActivityIntent();
                break;
        }

        PendingIntent resultPendingIntent = null;
        if (resultIntent != null) {
            CLog.v(TAG, "set pending intent");
            // Request code 0 is shared by every type, and FLAG_UPDATE_CURRENT replaces the extras
            // of an existing PendingIntent whose intent is equal. FLAG_IMMUTABLE stops a sender's
            // fill-in intent from changing it.
            resultPendingIntent =
                    PendingIntent.getActivity(context, 0, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return resultPendingIntent;
    }

    /**
     * Returns what to show for the type, using extraInt when present. Returning null makes display
     * drop the request.
     */
    protected abstract NotificationDesc getDescription(ServiceNotificationType serviceNotificationType, Integer extraInt);

    public abstract Intent getStartMainActivityIntent();

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        configuration = AppConfiguration.getConfiguration(this.context);

        notificationManager = NotificationManagerCompat.from(this.context);

        // The integer is boxed only when its key is present, so getDescription can tell an absent
        // value (null) from 0. A missing display flag reads as false and leads to a cancel.
        Bundle extras = intent.getExtras();
        CLog.v(TAG, "onReceive");
        ServiceNotificationType serviceNotificationType = extras.getParcelable("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE");
        Integer extra = null;
        if (extras.containsKey("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA")) {
            extra = Integer.valueOf(extras.getInt("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_INT_EXTRA"));
        }
        boolean display = extras.getBoolean("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY");
        if (display) {
            display(serviceNotificationType, extra);
        } else {
            cancel(serviceNotificationType);
        }

        CLog.v(TAG, "onReceive display=" + display + " type=" + serviceNotificationType);
    }

    /**
     * Fixed type-to-id map shared by cancel and by the duplicate check in display; types without a
     * case return 0.
     */
    private int getNotificationId(ServiceNotificationType type) {
        switch (type) {
            case GPS:
                return GPS_ENABLED_NOTIFICATION_ID;
            case NETLOC:
                return GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID;
            case GOOGLE_PLAY_SERVICE:
                return GOOGLE_PLAY_ENABLED_NOTIFICATION_ID;
            case GPS_PERMISSION:
                return GPS_PERMISSION_NOTIFICATION_ID;
            case BTLE_DISABLED:
                return BTLE_DISABLED_NOTIFICATION_ID;
            case PANIC_BUTTON:
                return PANIC_BUTTON_NOTIFICATION_ID;
            case BTLE_TAG_IMPACT_ALERT:
                return BTLE_TAG_IMPACT_ALERT_ID;
            case STANDBY_MODE:
                return STANDBY_MODE_NOTIFICATION_ID;
            case SUSPENDED_POWER_SAVE:
                return POWER_SAVE_MODE_ID;
            case SUSPENDED_LOW_BATTERY:
                return LOW_BATTERY_MODE_ID;
            case BACKGROUND_RESTRICTED:
                return BACKGROUND_RESTRICTED_ID;
            case ACTIVITY_RECOGNITION_PERMISSION_MISSING:
                return ACTIVITY_RECOGNITION_PERMISSION_NOTIFICATION_ID;
            case BLUETOOTH_PERMISSION_MISSING:
                return BLUETOOTH_PERMISSION_NOTIFICATION_ID;
            default:
                return 0;
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Context getContext() {return context;}

    /**
     * Inner, non-static class, so it is created through a receiver instance, typically inside
     * getDescription. Title, content, channel, icon, auto-cancel and id are fixed at construction.
     * Actions and priority may be set afterwards, before display reads them.
     */
    public class NotificationDesc {
        public final String title;
        public final String content;
        public final int icon;
        public final boolean isAutoCancel;
        public final String channel;
        public final int id;
        public List<NotificationCompat.Action> actions;
        /**
         * Passed to setPriority; it only governs ordering on platform versions without
         * notification channels, since later ones use the channel's importance.
         */
        public int priority = NotificationCompat.PRIORITY_DEFAULT;

        public NotificationDesc(@NonNull String title, @NonNull String content, @NonNull String channel, int icon, boolean isAutoCancel, int id) {
            this.title = title;
            this.content = content;
            this.channel = channel;
            this.icon = icon;
            this.isAutoCancel = isAutoCancel;
            this.id = id;
        }
    }
}
