package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The service problems the SDK tells the app about. ServiceNotificationManager sends one as a
 * Parcelable extra of the warning broadcast, and ServiceNotificationReceiver posts or cancels the
 * matching notification.
 */
public enum ServiceNotificationType implements Parcelable {
    GPS,
    NETLOC,
    GOOGLE_PLAY_SERVICE,
    GPS_PERMISSION,
    NETLOC_PERMISSION,
    GPS_FAILURE,
    BTLE_DISABLED,
    PANIC_BUTTON,
    BTLE_TAG_IMPACT_ALERT,
    STANDBY_MODE,
    SUSPENDED_POWER_SAVE,
    SUSPENDED_LOW_BATTERY,
    BACKGROUND_RESTRICTED,
    ACTIVITY_RECOGNITION_PERMISSION_MISSING,
    BLUETOOTH_PERMISSION_MISSING;

    /**
     * Whether a repeat of this type within the repeat window is held back. Alerts about an impact
     * or a panic press, and the standby notice that carries its remaining minutes, always show.
     */
    public static boolean shouldSuppressRepeats(@NonNull ServiceNotificationType type) {
        switch (type) {
            case PANIC_BUTTON:
            case BTLE_TAG_IMPACT_ALERT:
            case STANDBY_MODE:
                return false;
            default:
                return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<ServiceNotificationType> CREATOR = new Creator<ServiceNotificationType>() {
        @Override
        public ServiceNotificationType createFromParcel(Parcel source) {
            return ServiceNotificationType.valueOf(source.readString());
        }

        @Override
        public ServiceNotificationType[] newArray(int size) {
            return new ServiceNotificationType[size];
        }
    };
}
