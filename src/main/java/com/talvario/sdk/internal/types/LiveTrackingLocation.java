/*
 * Snapshot of a location for live tracking; the optional readings are boxed floats so they can be
 * null. One constructor copies a full Location. The other takes only latitude, longitude and epoch
 * and leaves altitude, accuracy, speed and heading null. The transient isLocationLogged flag
 * controls whether toString shows the coordinates.
 */
package com.talvario.sdk.internal.types;

import androidx.annotation.NonNull;

import com.talvario.sdk.tuple.Location;

public class LiveTrackingLocation {
    private final float lat;
    private final float lon;
    private final Float alt;
    private final Float acc;
    private final Float sp;
    // heading; the field name is the serialized key
    private final Float b;
    private final long epoch;
    private final transient boolean isLocationLogged;

    public LiveTrackingLocation(@NonNull final Location location, final boolean isLocationLogged) {
        // Latitude and longitude are narrowed from double to float, which keeps only about seven
        // significant digits.
        this.lat = (float) location.getLat();
        this.lon = (float) location.getLon();
        this.alt = (float) location.getAltitude();
        this.acc = location.getHorizontalAccuracy();
        this.sp = location.getSpeed();
        this.b = location.getHeading();
        this.epoch = location.getEpoch();
        this.isLocationLogged = isLocationLogged;
    }

    public LiveTrackingLocation(final float lat,
                                final float lon,
                                final long epoch,
                                final boolean isLocationLogged) {
        this.lat = lat;
        this.lon = lon;
        this.alt = null;
        this.acc = null;
        this.sp = null;
        this.b = null;
        this.epoch = epoch;
        this.isLocationLogged = isLocationLogged;
    }

    @Override
    public String toString() {
        return "LiveTrackingLocation{" +
                "lat=" + (isLocationLogged ? lat : "X") +
                ", lon=" + (isLocationLogged ? lon : "X") +
                ", alt=" + alt +
                ", acc=" + acc +
                ", sp=" + sp +
                ", b=" + b +
                ", epoch=" + epoch +
                '}';
    }

}
