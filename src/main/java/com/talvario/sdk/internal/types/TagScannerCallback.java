package com.talvario.sdk.internal.types;

/**
 * Hears the MAC address of each tag a TagScanner reports.
 */
public interface TagScannerCallback {
    void handleTag(String tagMacAddress);
}
