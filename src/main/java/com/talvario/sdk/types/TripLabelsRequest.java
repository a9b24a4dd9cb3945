package com.talvario.sdk.types;

import java.util.List;

/**
 * The drive labels not yet sent, with the label sequence the client last saw.
 */
public class TripLabelsRequest {
    public final long labelSequence;
    public final List<TripLabel> driveLabels;

    public TripLabelsRequest(long labelSequence, List<TripLabel> driveLabels) {
        this.labelSequence = labelSequence;
        this.driveLabels = driveLabels;
    }
}
