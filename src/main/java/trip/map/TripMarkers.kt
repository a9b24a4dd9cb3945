package trip.map

import android.content.Context
import app.datetime.DateFormatHelper
import formatting.DatePattern
import app.res.StringResources
import app.trip.TripEventMarker
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.SimpleLocation
import com.google.android.gms.maps.model.LatLng
import java.time.Instant
import java.time.ZoneId
import java.util.Date

/**
 * Allows for the creation of 'start', and 'end' of trip markers that will used on maps, whether for a standard trip,
 * or a replay of a trip.
 */
object TripMarkers {
    /**
     * created a "start", and "end" of trip marker
     */
    fun buildTripMarkers(
        context: Context,
        trip: ProcessedTripSummary,
        tz: ZoneId = ZoneId.systemDefault()
    ): List<TripEventMarker> {
        // Start marker is added before end. Each is added only when its location is present, so
        // the list may be empty.
        val tripMarkers = mutableListOf<TripEventMarker>()

        val start = trip.start
        if (start != null) {
            val position = LatLng(start.lat.toDouble(), start.lon.toDouble())
            // A zero or negative epoch time counts as no time, and the marker gets a null snippet.
            val startSnippet = if (start.ts.time > 0) {
                // only actually add date in output format if a time is available to use.
                formatDate(start.ts, tz)
            }
            else {
                null
            }
            val title = context.getString(StringResources.trip_start_of_trip)
            tripMarkers.add(TripEventMarker(position, startSnippet, title, TripEventMarker.MarkerKind.START_MARKER, null, null))
        }

        // End marker follows the same rule as start: no snippet unless its time is after the
        // epoch.
        val end = trip.end
        if (end != null) {
            val position = LatLng(end.lat.toDouble(), end.lon.toDouble())
            val endSnippet = if (end.ts.time > 0) {
                formatDate(end.ts, tz)
            }
            else {
                null
            }
            val title = context.getString(StringResources.trip_end_of_trip)
            tripMarkers.add(TripEventMarker(position, endSnippet, title, TripEventMarker.MarkerKind.END_MARKER, null, null))
        }

        return tripMarkers
    }

    /**
     * Same as buildTripMarkers but those required for a basic trip track.
     */
    fun buildLocationMarkers(
        context: Context,
        start: SimpleLocation?,
        end: SimpleLocation?,
        tz: ZoneId = ZoneId.systemDefault()
    ): List<TripEventMarker> {
        // Start is added before end, and null locations are skipped, so two nulls give an empty
        // list.
        val locationMarkers = mutableListOf<TripEventMarker>()

        if (start != null) {
            val position = LatLng(start.latitude, start.longitude)
            // only actually add date in output format if a time is available to use.
            val startSnippet = if (start.ts > 0) {
                start.ts.formatTime(tz)
            }
            else {
              null
            }
            val title = context.getString(StringResources.trip_start_of_trip)
            locationMarkers.add(
                TripEventMarker(
                    position,
                    startSnippet,
                    title,
                    TripEventMarker.MarkerKind.START_MARKER,
                    null,
                    null
                )
            )
        }

        if (end != null) {
            val position = LatLng(end.latitude, end.longitude)
            // only actually add date in output format if a time is available to use.
            val endSnippet = if (end.ts > 0) {
                end.ts.formatTime(tz)
            }
            else {
                null
            }
            val title = context.getString(StringResources.trip_end_of_trip)
            locationMarkers.add(TripEventMarker(position, endSnippet, title, TripEventMarker.MarkerKind.END_MARKER, null, null))
        }

        return locationMarkers
    }

    /**
     * Formats an epoch-millisecond time as a short time in the given zone.
     */
    fun Long.formatTime(tz: ZoneId): String {
        // The receiver is epoch milliseconds, read in tz. For example, 0L is midnight in UTC but
        // 01:00 in a zone one hour ahead.
        val current = Instant.ofEpochMilli(this)
            .atZone(tz)
            .toLocalDateTime()

        return DateFormatHelper.formatDateTime(current, DatePattern.SHORT_TIME_PATTERN)
    }

    /**
     * By default this uses the same short-time pattern as formatTime, so snippets from both
     * builders match. Pass a pattern to show more.
     */
    fun formatDate(ts: Date, tz: ZoneId = ZoneId.systemDefault(), pattern: DatePattern = DatePattern.SHORT_TIME_PATTERN): String {
        val current = ts.toInstant()
            .atZone(tz)
            .toLocalDateTime()

        return DateFormatHelper.formatDateTime(current, pattern)
    }
}
