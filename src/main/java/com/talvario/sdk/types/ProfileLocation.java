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
}
