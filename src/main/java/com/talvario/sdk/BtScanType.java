package com.talvario.sdk;

/**
 * What a Bluetooth scan looks for: the SDK's tags (TAG) or SVR beacons (SVR).
 */
public enum BtScanType {
    TAG, SVR
}
