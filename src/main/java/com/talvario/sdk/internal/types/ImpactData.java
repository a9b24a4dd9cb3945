package com.talvario.sdk.internal.types;

/**
 * An impact a sensor reported: count numbers the impacts of its source, secondsAgo is how long
 * before the report it happened.
 */
public abstract class ImpactData {
    public int count;
    public int secondsAgo;
    public Integer durationMs;
    public Double planarMagnitude;

    public int getCount() {
        return count;
    }

    public int getSecondsAgo() {
        return secondsAgo;
    }
}
