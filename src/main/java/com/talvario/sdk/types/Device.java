package com.talvario.sdk.types;

import androidx.annotation.NonNull;

/**
 * States of the device that the SDK watches and reports: location, Bluetooth, Wi-Fi and network
 * availability, and the permissions it needs. Each is a {@link DeviceStateChange} posted on the bus
 * when it changes.
 */
public final class Device {

    private Device() {
    }

    /** What kind of state a change is about. */
    public enum DeviceStateType {
        NETWORK, GPS_PROVIDER, NETLOC_PROVIDER, WIFI, BLUETOOTH, LOCATION_PERMISSION,
        ACTIVITY_RECOGNITION_PERMISSION, BLUETOOTH_PERMISSION, NOTIFICATION_PERMISSION
    }

    /** A new state of one part of the device. */
    public interface DeviceStateChange {
        @NonNull
        DeviceStateType getDeviceStateType();
    }

    /** Location permission: always (background too), only while in use, none, or location off. */
    public enum LocationPermissionState implements DeviceStateChange {
        ALWAYS, WHEN_IN_USE, DENIED, SYSTEM_DISABLED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.LOCATION_PERMISSION;
        }
    }

    /** Activity recognition permission; NOT_REQUIRED below the API level that introduced it. */
    public enum ActivityRecognitionPermissionState implements DeviceStateChange {
        GRANTED, DENIED, NOT_REQUIRED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.ACTIVITY_RECOGNITION_PERMISSION;
        }
    }

    /** Bluetooth scan permission; NOT_REQUIRED below the API level that introduced it. */
    public enum BluetoothPermissionState implements DeviceStateChange {
        GRANTED, DENIED, NOT_REQUIRED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.BLUETOOTH_PERMISSION;
        }
    }

    /** Notification permission; NOT_REQUIRED below the API level that introduced it. */
    public enum NotificationPermissionState implements DeviceStateChange {
        GRANTED, DENIED, NOT_REQUIRED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.NOTIFICATION_PERMISSION;
        }
    }

    /** Whether a data network is reachable. */
    public enum NetworkState implements DeviceStateChange {
        CONNECTED, DISCONNECTED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.NETWORK;
        }
    }

    /** The GPS location provider was switched on or off. */
    public enum GPSProviderChange implements DeviceStateChange {
        ENABLED, DISABLED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.GPS_PROVIDER;
        }
    }

    /** The network location provider was switched on or off. */
    public enum NetlocProviderChange implements DeviceStateChange {
        ENABLED, DISABLED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.NETLOC_PROVIDER;
        }
    }

    /** Wi-Fi was switched on or off. */
    public enum WiFiState implements DeviceStateChange {
        ENABLED, DISABLED;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.WIFI;
        }
    }

    /** Bluetooth was switched on or off. */
    public enum BluetoothState implements DeviceStateChange {
        ON, OFF;

        @NonNull
        @Override
        public DeviceStateType getDeviceStateType() {
            return DeviceStateType.BLUETOOTH;
        }
    }
}
