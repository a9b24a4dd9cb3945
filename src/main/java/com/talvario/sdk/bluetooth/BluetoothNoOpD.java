/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.talvario.sdk.bluetooth;

public final class BluetoothNoOpD {}
