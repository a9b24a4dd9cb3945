package com.talvario.sdk.types;

/**
 * Hears how linking a tag to a vehicle goes: the app confirms the found tag (it may beep or blink
 * it first), then hears that the link is complete or why it failed.
 */
public interface VehicleTagLinkingListener {
    void onTagLinkingConfirm(String tagMacAddress, boolean canBeep, boolean canBlink);

    void onTagLinkingComplete(long shortVehicleId, String tagMacAddress);

    void onTagLinkingFailed(long shortVehicleId, String tagMacAddress, VehicleTagLinkingError error);
}
