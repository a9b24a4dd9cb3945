package com.talvario.sdk.cms.types;

import android.location.Location;

import androidx.annotation.NonNull;

/**
 * A circular geofence the SDK asks the location service for, kept in shared preferences under its
 * name (for example "PARKED_FENCE" or "USER_FENCE"). created tells whether the service accepted it.
 */
public class LatLngFence {
    public final long ts;
    public final double lat;
    public final double lon;
    public final float accuracy;
    @NonNull
    public final String name;
    private boolean created = false;

    public LatLngFence(long ts, double lat, double lon, float accuracy, @NonNull String name) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
        this.name = name;
    }

    /**
     * Distance in metres from the centre of the fence to the given point.
     */
    public float distanceTo(double otherLat, double otherLon) {
        float[] results = new float[1];
        Location.distanceBetween(lat, lon, otherLat, otherLon, results);
        return results[0];
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    @NonNull
    @Override
    public String toString() {
        return "LatLngFence{name=" + name + ", ts=" + ts + ", lat=" + lat + ", lon=" + lon
                + ", accuracy=" + accuracy + ", created=" + created + "}";
    }
}
