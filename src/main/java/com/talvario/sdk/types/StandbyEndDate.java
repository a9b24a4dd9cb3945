package com.talvario.sdk.types;

/**
 * When standby mode ends, in epoch milliseconds (0 when not in standby).
 */
public class StandbyEndDate {
    public final long endTime;

    public StandbyEndDate(long endTime) {
        this.endTime = endTime;
    }
}
