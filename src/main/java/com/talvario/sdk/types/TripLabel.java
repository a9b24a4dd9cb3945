package com.talvario.sdk.types;

/**
 * A label the user gave a drive (for example business or private); sequence orders the
 * changes the server has seen.
 */
public class TripLabel {
    public String driveId;
    public String label;
    public long labelSequence;

    public TripLabel() {
    }

    public TripLabel(String driveId, String label) {
        this.driveId = driveId;
        this.label = label;
    }
}
