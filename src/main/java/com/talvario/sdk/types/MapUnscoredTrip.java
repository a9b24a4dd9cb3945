package com.talvario.sdk.types;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A drive's map data before it is scored: the locations recorded on the phone, in time order.
 */
public class MapUnscoredTrip extends MapTrip {
    public final List<SimpleLocation> locations;

    public MapUnscoredTrip(@NonNull BoundingBox boundingBox, List<SimpleLocation> locations) {
        super(boundingBox);
        this.locations = locations;
    }
}
