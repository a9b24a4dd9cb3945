package com.talvario.sdk.types;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * What the SDK keeps about a tag it has connected to: its trip and connection counts, last
 * reported battery level and when it last connected.
 */
public class TagSummary {
    public String tagMacAddress;
    public int tripCount;
    public int tagConnectionCount;
    public int batteryLevel;
    @Nullable
    public Date lastConnected;

    @Override
    public String toString() {
        return "TagSummary{tagMacAddress=" + tagMacAddress + ", tripCount=" + tripCount
                + ", tagConnectionCount=" + tagConnectionCount + ", batteryLevel=" + batteryLevel + "}";
    }
}
