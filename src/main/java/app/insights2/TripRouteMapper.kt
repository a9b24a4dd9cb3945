/*
 * Turns a scored trip's waypoints and events into map data: polylines grouped in a map keyed by
 * style type, plus trip markers and, in the event layout, event markers. buildRoute resets the
 * shared segments and points state and then picks a layout. Both layouts first call
 * splitPointsByLineType, which fills points and returns the estimated ranges. They then draw the
 * full line under key 0 and the estimated ranges under key 3. The event layout also maps speeding
 * and phone-moved events onto waypoint index ranges, drawn under keys 2 and 1.
 */
package app.insights2

import android.content.Context

import com.talvario.sdk.types.MapEvent
import com.talvario.sdk.types.MapEventType
import com.talvario.sdk.types.MapPrimaryLineType
import com.talvario.sdk.types.MapScoredTrip
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.UserTransportationMode
import com.google.android.gms.maps.model.LatLng

import app.account.GetCachedUsername
import app.analytics.Analytics2
import app.trip.RouteLineSet
import app.trip.RouteMapData
import app.trip.TripEventMarker

import telematics.settings.GetEffectiveLabelUseCase

import trip.map.TripMarkers
import trip.map.styleMarker

/**
 * Transforms the raw map data coming from the SDK into a format usable by the map view.
 */
class TripRouteMapper constructor(
    private val context: Context,
    private val getCachedUserIdUseCase: GetCachedUsername,
    private val getTransportationModeUseCase: GetEffectiveLabelUseCase
) {

    /**
     * Shared by the helpers of a single buildRoute call and cleared at its start; points is filled
     * only by splitPointsByLineType.
     */
    private val segments = mutableMapOf<Int, RouteLineSet>()
    private val points = mutableListOf<LatLng>()

    /**
     * Speeding is always kept, phone-moved only when shouldFilterPhoneMoved is false, and every
     * other type is dropped; null events give an empty list.
     */
    private fun filterEvents(item: MapScoredTrip, shouldFilterPhoneMoved: Boolean): List<MapEvent> {
        return item.events?.filter {
            when (it.eventType) {
                MapEventType.PHONE_MOVED -> !shouldFilterPhoneMoved
                MapEventType.SPEEDING -> true
                else -> false
            }
        } ?: emptyList()
    }

    private fun addSegments(
        starts: List<Int>,
        ends: List<Int>,
        segmentType: Int,
        item: MapScoredTrip
    ) {
        // zip pairs starts and ends by position and drops unmatched extras, so starts [0, 5] with
        // ends [3] draws only waypoints 0..3. IntRange is inclusive, so both boundary waypoints
        // are part of the line.
        starts.zip(ends).map {
            val startIndex = it.first
            val endIndex = it.second
            val segmentCoords = item.waypoints.slice(IntRange(startIndex, endIndex))
                .map {
                    LatLng(it.lat, it.lon)
                }

            // Each pair becomes its own line inside the single RouteLineSet for segmentType.
            val segment = segments.getOrCreateSegment(segmentType)
            segment.addLine(segmentCoords)
            segment.styleMarker(context, segmentType)
        }
    }

    private fun buildDefaultRoute(trip: ProcessedTripSummary, item: MapScoredTrip): RouteMapData {
        val markers = TripMarkers.buildTripMarkers(context, trip)

        // Must run before addLine(points), since it is what fills points.
        val (starts, ends) = splitPointsByLineType(item)

        val segment = segments.getOrCreateSegment(0)

        segment.addLine(points)
        segment.styleMarker(context, 0)

        addSegments(starts, ends, 3, item)

        return RouteMapData(markers, emptyList(), segments)
    }

    private fun buildEventRoute(
        trip: ProcessedTripSummary,
        item: MapScoredTrip
    ): RouteMapData {
        // The same flag is passed to toMarker as isScored.
        val shouldFilterPhoneMoved =
            getTransportationModeUseCase.getEffectiveLabel(trip) == UserTransportationMode.DRIVER_NO_DISTRACTION

        val filteredEvents = filterEvents(item, shouldFilterPhoneMoved)

        val markers = TripMarkers.buildTripMarkers(context, trip)

        val events = mutableListOf<TripEventMarker>()

        // Markers come from all events, not only filteredEvents; events that toMarker maps to null
        // are skipped.
        item.events?.forEach {
            toMarker(
                context = context,
                event = it,
                isScored = shouldFilterPhoneMoved
            )?.let { marker ->
                marker.userId = getCachedUserIdUseCase.getCachedUsername() ?: ""
                events.add(marker)
            }
        }

        val sortedEvents = events.sortedBy { it.date }

        val phoneMovedFrom = mutableListOf<Int>()
        val phoneMovedTo = mutableListOf<Int>()
        val speedingStarts = mutableListOf<Int>()
        val speedingEnds = mutableListOf<Int>()

        // Segment from point to point, plus the line type segments
        val (starts, ends) = splitPointsByLineType(item)
        val segment = segments.getOrCreateSegment(0)
        segment.addLine(points)
        segment.styleMarker(context, 0)

        addSegments(starts, ends, 3, item)

        // Cross reference events and waypoints to find the waypoint range of each event
        for (event in filteredEvents) {
            // Epoch milliseconds: an event at 12 s lasting 5 s spans 12000..17000.
            val start = event.ts.time
            val end = event.ts.time + event.durationSec.toLong() * 1000

            var fromMarked = false
            var toMarked = false
            run waypointLoop@{
                // The range starts at the waypoint before the first one at or after the event
                // start. It ends at the first waypoint at or after the event end, or at the last
                // waypoint. With waypoints at 0, 10, 20, 30 s and the 12–17 s event, i=2 marks
                // both, giving 1..2. An event starting after the last waypoint adds to neither
                // list.
                item.waypoints.forEachIndexed { i, waypoint ->
                    val time = waypoint.ts.time
                    if (i > 0) {
                        // As we iterate across waypoints we are checking if any fall between an events start and end
                        // The waypoints are expected to be sorted by time
                        if (time >= start && !fromMarked) {
                            if (event.eventType == MapEventType.SPEEDING) {
                                speedingStarts.add(i - 1)
                            } else {
                                phoneMovedFrom.add(i - 1)
                            }
                            fromMarked = true
                        }

                        if (time >= end || (fromMarked && i == item.waypoints.size - 1)) {
                            if (event.eventType == MapEventType.SPEEDING) {
                                speedingEnds.add(i)
                            } else {
                                phoneMovedTo.add(i)
                            }
                            toMarked = true
                        }
                    }

                    if (toMarked) {
                        // Leaves the run block, ending the scan for this event only.
                        return@waypointLoop
                    }
                }
            }
        }

        // Segment speeding
        addSegments(speedingStarts, speedingEnds, 2, item)

        // Segment phone moved
        if (!shouldFilterPhoneMoved) {
            addSegments(phoneMovedFrom, phoneMovedTo, 1, item)
        }

        return RouteMapData(markers, sortedEvents, segments)
    }

    /**
     * Collects the waypoint indexes where the line switches to and from the estimated line type.
     */
    private fun splitPointsByLineType(item: MapScoredTrip): Pair<List<Int>, List<Int>> {
        val starts = mutableListOf<Int>()
        val ends = mutableListOf<Int>()
        // buildRoute returns early on null or empty waypoints, so first() has an element here.
        var prevTyped: MapPrimaryLineType? = item.waypoints.first().primaryLineType

        /*
         Add the first segment if it is an estimated segment
         */
        if (prevTyped == MapPrimaryLineType.ESTIMATED) {
            starts.add(0)
        }

        item.waypoints.forEachIndexed { i, waypoint ->
            points.add(LatLng(waypoint.lat, waypoint.lon))

            val currentTyped =
                if (waypoint.primaryLineType == MapPrimaryLineType.ESTIMATED) {
                    MapPrimaryLineType.ESTIMATED
                } else {
                    MapPrimaryLineType.DEFAULT
                }

            /*
             Use changes in the primary line type to split the list.
             */
            if (i > 0 && currentTyped != prevTyped) {
                when (currentTyped) {
                    MapPrimaryLineType.ESTIMATED -> {
                        starts.add(i)
                    }
                    MapPrimaryLineType.DEFAULT -> {
                        ends.add(i)
                    }
                    else -> {}
                }
            }

            prevTyped = currentTyped
        }

        return starts to ends
    }

    // Segments are keyed by their style type
    private fun MutableMap<Int, RouteLineSet>.getOrCreateSegment(type: Int): RouteLineSet {
        // The first request for a type creates and stores the set; later requests add lines to
        // that same set.
        var segment = this[type]

        if (segment == null) {
            segment = RouteLineSet()
            this[type] = segment
        }

        return segment
    }

    /**
     * Maps the waypoints to maps polyline objects grouped by line type.
     */
    fun buildRoute(
        trip: ProcessedTripSummary,
        mapData: MapScoredTrip,
        v2Ux: Boolean,
        dynatraceRepository: Analytics2
    ): RouteMapData? {
        // Reset before the null check, so a null result still leaves both empty.
        segments.clear()
        points.clear()

        if (mapData.waypoints.isNullOrEmpty()) {
            dynatraceRepository.logException(
                "CMT - The waypoints are null when mapping the route for drive id ${trip.driveId}"
            )
            return null
        }

        return if (v2Ux) {
            buildEventRoute(trip, mapData)
        } else {
            buildDefaultRoute(trip, mapData)
        }
    }

    companion object
}
