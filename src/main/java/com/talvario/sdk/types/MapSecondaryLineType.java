package com.talvario.sdk.types;

/**
 * The overlay style of a route line between two map waypoints: plain, or marked where the phone
 * was in use while driving.
 */
public enum MapSecondaryLineType {
    DEFAULT,
    DISTRACTED
}
