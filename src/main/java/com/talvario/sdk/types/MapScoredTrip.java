package com.talvario.sdk.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A scored drive's map data: its waypoints in time order and the events found on it (none when
 * the results carry no events).
 */
public class MapScoredTrip extends MapTrip {
    public final List<MapWaypoint> waypoints;
    @Nullable
    public final List<MapEvent> events;

    public MapScoredTrip(@NonNull BoundingBox boundingBox, List<MapWaypoint> waypoints,
                         @Nullable List<MapEvent> events) {
        super(boundingBox);
        this.waypoints = waypoints;
        this.events = events;
    }
}
