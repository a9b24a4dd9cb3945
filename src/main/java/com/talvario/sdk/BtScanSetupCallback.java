package com.talvario.sdk;

/**
 * Told whether registering or unregistering a Bluetooth scan (BtScan5Scanner) worked.
 */
interface BtScanSetupCallback {
    void onSuccess();

    void onFailure(Exception e);
}
