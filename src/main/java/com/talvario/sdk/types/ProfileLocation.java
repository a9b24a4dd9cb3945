package com.talvario.sdk.types;

/**
 * The user's first known position, sent once with the profile.
 */
public class ProfileLocation {
    public final float lat;
    public final float lon;

    public ProfileLocation(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Whether this is a real position: within the latitude and longitude ranges, finite, and not
     * the 0,0 that an unset location reads as.
     */
    public boolean isSane() {
        return !Float.isNaN(lat) && !Float.isNaN(lon)
                && lat >= -90f && lat <= 90f && lon >= -180f && lon <= 180f
                && !(lat == 0f && lon == 0f);
    }

    @Override
    public String toString() {
        return "ProfileLocation{" + lat + "," + lon + "}";
    }
}
