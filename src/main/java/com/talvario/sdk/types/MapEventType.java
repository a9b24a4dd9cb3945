package com.talvario.sdk.types;

/**
 * The kinds of MapEvent, as MapEvent.eventType holds them (the results' event_type).
 */
public final class MapEventType {
    public static final int HARD_BRAKE = 1;
    public static final int HARD_ACCEL = 2;
    public static final int HARD_TURN = 3;
    public static final int SPEEDING = 4;
    public static final int PHONE_MOVED = 5;
    public static final int CALLING = 6;
    public static final int TAPPING = 7;

    private MapEventType() {
    }
}
