package com.talvario.sdk.bluetooth;

/**
 * The Bluetooth scanning method that started a scan: the BT4/BT5/BT8 scanners, the companion
 * device service, a resumed scan, or the mock and test scanners.
 */
public enum BtScanVersion {
    BT4, BT5, BT8, COMPANION_DEVICE, RESUMED, MOCK, TEST
}
