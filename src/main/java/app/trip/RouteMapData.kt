package app.trip

/**
 *  Data class for RouteMap related information.
 */
data class RouteMapData(
    // Markers to show on the start and end point on the map
    val startEndMarkers: List<TripEventMarker>,
    // Markers to show on the event points on the map
    val eventMarkers: List<TripEventMarker>,
    val routeLines: Map<Int, RouteLineSet>
)
