package com.talvario.sdk.internal.types;

/**
 * Why a Bluetooth scan was restarted.
 */
public enum BtScanRestart {
    SERVICE_START, CONFIG_CHANGE, SCAN_RESULT, PING_SCAN, DEVICE_STILL, BATTERY_CHARGING,
    START_TAG_CONNECTION, TAG_LINKING_START, TAG_LINKING_END, COMPANION_DEVICE_MODE,
    /** Phone events that restart a scan only when aggressive restarts are on (LegacyBtScanBootstrapper). */
    SCREEN_ON, BLUETOOTH_HEADSET, BLUETOOTH_A2DP, WIFI_LOST, POWER_CONNECTED,
    /** Doze ended; honoured when the stillness detector is on. */
    DOZE_MODE_OFF
}
