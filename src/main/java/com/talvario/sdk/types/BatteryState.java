package com.talvario.sdk.types;

/**
 * The phone's battery as trip recording sees it.
 */
public enum BatteryState {
    OK,
    LOW,
    POWER_SAVE
}
