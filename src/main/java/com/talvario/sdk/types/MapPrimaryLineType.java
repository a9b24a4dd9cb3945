package com.talvario.sdk.types;

/**
 * The main style of a route line between two map waypoints: plain, one of three speeding tiers,
 * or estimated where the route was filled in rather than recorded.
 */
public enum MapPrimaryLineType {
    DEFAULT,
    SPEEDING_LOW,
    SPEEDING_MEDIUM,
    SPEEDING_HIGH,
    ESTIMATED
}
