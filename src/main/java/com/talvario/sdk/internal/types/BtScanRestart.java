package com.talvario.sdk.internal.types;

/**
 * Why a Bluetooth scan was restarted.
 */
public enum BtScanRestart {
    SERVICE_START, CONFIG_CHANGE, SCAN_RESULT, PING_SCAN, DEVICE_STILL, BATTERY_CHARGING,
    START_TAG_CONNECTION, TAG_LINKING_START, TAG_LINKING_END, COMPANION_DEVICE_MODE
}
