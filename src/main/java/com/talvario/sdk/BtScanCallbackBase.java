/*
 * Legacy LE scan callback with a flush step that subclasses use to deliver what they have
 * collected.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;

abstract class BtScanCallbackBase implements CmtBluetoothAdapter.LeScanCallback {
    abstract void flush();
}
