package com.talvario.sdk.types;

import java.util.List;

/**
 * The server's drive labels changed since the sent sequence, and its new label sequence.
 */
public class TripLabelsResponse extends AppServerResponse {
    public List<TripLabel> driveLabels;
    public long labelSequence;
}
