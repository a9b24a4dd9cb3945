package com.talvario.sdk.types;

import java.util.List;

/**
 * The app's listener for changes the telematics service reports.
 */
public interface TelematicsServiceListener {
    void onTripListChanged(List<TripSummary> trips);

    void onBatteryStateChange(BatteryState batteryState);

    void onRecordingLevelChanged(RecordingLevel level);

    void onTagStateChange(TagStateChange state);
}
