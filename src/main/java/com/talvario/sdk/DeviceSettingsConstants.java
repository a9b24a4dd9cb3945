package com.talvario.sdk;

/**
 * Defaults for device settings kept in the SDK's preferences.
 */
public final class DeviceSettingsConstants {
    /** Until the sensor service has been asked, the device is not assumed to have a gyroscope. */
    public static final boolean PREF_HAS_GYROSCOPE_DEFAULT = false;

    private DeviceSettingsConstants() {
    }
}
