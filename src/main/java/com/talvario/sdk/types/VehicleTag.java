package com.talvario.sdk.types;

/**
 * A tag linked to one of the account's vehicles, with its session keys (Base64, each with the
 * hash of the key) and last reported battery level.
 */
public class VehicleTag {
    public String tagMacAddress;
    public String primarySessionKey;
    public String primarySessionKeyHash;
    public String secondarySessionKey;
    public String secondarySessionKeyHash;
    public int batteryLevel;
}
