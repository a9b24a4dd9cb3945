/*
 * Copies a Location into compact form: timestamp divided by 1000 and coordinates narrowed to
 * float.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;

public class SvrLocation {
    final long ts;
    final float lat, lon, acc, sp;

    SvrLocation(Location location) {
        // Integer division truncates, for example 12345 becomes 12.
        ts = location.getTs()/1000L;
        lat = (float) location.getLat();
        lon = (float) location.getLon();
        acc = location.getHorizontalAccuracy();
        sp = location.getSpeed();
    }

    @Override
    public String toString() {
        // Only the timestamp, accuracy and speed are printed; latitude and longitude are left out.
        return "SvrLocation{" +
                "ts=" + ts +
                ", acc=" + acc +
                ", sp=" + sp +
                '}';
    }
}
