package com.talvario.sdk.types;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.Date;

/**
 * One event on a trip's map (speeding, braking, phone use...), as MapEventDeserializer reads it
 * from the trip's JSON: numeric readings that the JSON leaves out are -1, flags false. The source
 * object is kept in json for fields not pulled out here.
 */
public class MapEvent {
    public final Date ts;
    public final double lat;
    public final double lon;
    public final double value;
    public final double speedKmh;
    public final double speedLimitKmh;
    public final boolean severe;
    public final boolean minor;
    public final float durationSec;
    public final float speedDeltaKmh;
    public final float durationForSpeedDeltaSec;
    public final float turnDps;
    public final int eventType;
    @NonNull
    public final JsonObject json;

    public MapEvent(Date ts, double lat, double lon, double value, double speedKmh, double speedLimitKmh,
                    boolean severe, boolean minor, float durationSec, float speedDeltaKmh,
                    float durationForSpeedDeltaSec, float turnDps, int eventType, @NonNull JsonObject json) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.value = value;
        this.speedKmh = speedKmh;
        this.speedLimitKmh = speedLimitKmh;
        this.severe = severe;
        this.minor = minor;
        this.durationSec = durationSec;
        this.speedDeltaKmh = speedDeltaKmh;
        this.durationForSpeedDeltaSec = durationForSpeedDeltaSec;
        this.turnDps = turnDps;
        this.eventType = eventType;
        this.json = json;
    }

    @Override
    public String toString() {
        return "MapEvent(ts=" + ts + ", eventType=" + eventType + ", lat=" + lat + ", lon=" + lon + ")";
    }
}
