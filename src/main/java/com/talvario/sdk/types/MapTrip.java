package com.talvario.sdk.types;

import androidx.annotation.NonNull;

/**
 * A drive's map data: the box that bounds its route, and in the subclasses the route itself, with
 * its events once the drive is scored (MapScoredTrip), or only its recorded locations before
 * (MapUnscoredTrip).
 */
public abstract class MapTrip {
    @NonNull
    public final BoundingBox boundingBox;

    protected MapTrip(@NonNull BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    /** The smallest box, in degrees, that holds every point of the route. */
    public static class BoundingBox {
        public final double minLat;
        public final double maxLat;
        public final double minLon;
        public final double maxLon;

        public BoundingBox(double minLat, double maxLat, double minLon, double maxLon) {
            this.minLat = minLat;
            this.maxLat = maxLat;
            this.minLon = minLon;
            this.maxLon = maxLon;
        }
    }
}
