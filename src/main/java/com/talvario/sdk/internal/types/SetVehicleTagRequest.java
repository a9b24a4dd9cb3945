package com.talvario.sdk.internal.types;

import androidx.annotation.Nullable;

/**
 * Links the tag with this MAC address to a vehicle. The challenge read from the tag is sent when
 * the tag must be authorized; it is null when a link is only restored.
 */
public class SetVehicleTagRequest {
    public final long shortVehicleId;
    public final String tagMacAddress;
    @Nullable
    public final String challenge;

    public SetVehicleTagRequest(long shortVehicleId, String tagMacAddress, @Nullable String challenge) {
        this.shortVehicleId = shortVehicleId;
        this.tagMacAddress = tagMacAddress;
        this.challenge = challenge;
    }

    @Override
    public String toString() {
        return "SetVehicleTagRequest{shortVehicleId=" + shortVehicleId + ", tagMacAddress=" + tagMacAddress + "}";
    }
}
