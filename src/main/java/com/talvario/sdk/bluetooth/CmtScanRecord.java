package com.talvario.sdk.bluetooth;

/**
 * The advertisement data of a scanned device.
 */
public interface CmtScanRecord {
    /** The raw advertisement bytes. */
    byte[] getBytes();
}
