package com.talvario.sdk.types;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.LocationSource;

/**
 * A location fix reduced to what the SDK stores for a drive: time, position, altitude and where
 * the fix came from. Kept as JSON by the current-trip recorder.
 */
public class SimpleLocation {
    private final long ts;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    @NonNull
    private final LocationSource source;

    public SimpleLocation(long ts, double latitude, double longitude, double altitude, @NonNull LocationSource source) {
        this.ts = ts;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.source = source;
    }

    public long getTs() {
        return ts;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    @NonNull
    public LocationSource getSource() {
        return source;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimpleLocation{ts=" + ts + ", lat=" + latitude + ", lon=" + longitude + ", alt=" + altitude + ", source=" + source + "}";
    }
}
