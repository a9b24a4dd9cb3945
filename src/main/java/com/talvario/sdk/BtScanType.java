package com.talvario.sdk;

/**
 * What a Bluetooth scan looks for: the SDK's tags (TAG) or SVR beacons (SVR). type is the short
 * lower-case name used in the names of the scan's unique work.
 */
public enum BtScanType {
    TAG("tag"), SVR("svr");

    private final String type;

    BtScanType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
