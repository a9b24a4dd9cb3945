package com.talvario.sdk.bluetooth;

/**
 * Which Bluetooth stack the SDK talks to: the device's own (REAL) or the socket shim used in tests
 * (MOCK).
 */
public enum CmtBluetoothType {
    REAL, MOCK
}
