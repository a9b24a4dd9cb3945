package com.talvario.sdk;

/**
 * What a trip detector believes the phone is doing: DR driving, AM ambiguous (moving, not clearly
 * driving), PB probably a tag-detected trip, ND not driving. The int value travels in intents
 * (EXTRA_TRIP_START_DETECTED_BELIEF).
 */
public enum DetectorBelief {
    ND(0),
    AM(1),
    DR(2),
    PB(3);

    private final int value;

    DetectorBelief(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public int getValue() {
        return value;
    }

    /** The belief with this value; an unknown value reads as ND. */
    public static DetectorBelief fromValue(int value) {
        for (DetectorBelief belief : values()) {
            if (belief.value == value) {
                return belief;
            }
        }
        return ND;
    }
}
