/*
 * Turns processed trip summaries into rows for the trip history list. Both public entry points
 * first drop trips still in the RECORDING state. They then resolve each trip's effective transport
 * label through the supplied use case and pass it to toTripItem, which fills every display field:
 * date and time in the device's zone, a distance-and-duration string, a route sentence, an icon
 * and a mode. findLastCompletedTrip picks one row, while buildGroupedTrips maps all rows and
 * buckets them by daysAgo. formatDuration and isComplete are also called from TripSummaryMapper.
 */
package app.insights2

import androidx.annotation.DrawableRes
import app.datetime.DateFormatHelper
import app.datetime.lowercaseAmPm
import app.driving.TransportModeChecker
import app.driving.TravelMode
import app.listing.TripHistoryItem
import app.res.ResourceIds
import app.ui.util.expandUnits
import app.util.formatFloat
import com.talvario.sdk.types.DateTimePosition
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import formatting.DatePattern
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import telematics.settings.GetEffectiveLabelUseCase

object TripListMapper {

    // First non-recording trip that is either not yet complete or was driven by the user
    fun findLastCompletedTrip(
        trips: List<ProcessedTripSummary>,
        getTransportationModeUseCase: GetEffectiveLabelUseCase
    ): TripHistoryItem? {
        // Recording trips are removed before the search, so an in-progress recording is never
        // returned even though it is not complete.
        val activeTrips = trips.withoutRecording()
        // Returns null for an empty list or when nothing matches, and list order decides which
        // match wins. For the chosen trip the label is fetched a second time in the let block to
        // build the row.
        return activeTrips.firstOrNull {
            !isComplete(it.tripState) ||
                TransportModeChecker.isDriver(getTransportationModeUseCase.getEffectiveLabel(it))
        }?.let { it.toTripItem(getTransportationModeUseCase.getEffectiveLabel(it)) }
    }

    fun buildGroupedTrips(
        trips: List<ProcessedTripSummary>,
        getTransportationModeUseCase: GetEffectiveLabelUseCase
    ) : MutableList<MutableList<TripHistoryItem>> {
        val activeTrips = trips.withoutRecording()
        // Rows keep their input order inside each age bucket, because groupByAge appends in
        // iteration order.
        return activeTrips.map { it.toTripItem(getTransportationModeUseCase.getEffectiveLabel(it)) }.groupByAge()
    }

    private fun List<ProcessedTripSummary>.withoutRecording(): List<ProcessedTripSummary> =
        filter { it.tripState != TripState.RECORDING }

    /**
     * modeTravel is the already resolved label and drives isDriver, the icon and the mode. The
     * distance string is built twice, once as shown text and once with units expanded for the
     * content description. bitmap always starts as null.
     */
    private fun ProcessedTripSummary.toTripItem(modeTravel: UserTransportationMode?): TripHistoryItem {
        return TripHistoryItem(
            driveId = driveId,
            tripDateTime = formatTripTime(start.ts),
            tripDistanceInKms = formatDuration(distanceMapmatchedKm, durationMillis) ,
            tripDistanceContentDescription = formatDuration(distanceMapmatchedKm, durationMillis).expandUnits(),
            tripLocation = describeRoute(start, end),
            starRating = starRating,
            passengerStarRating = passengerStarRating,
            isDriver = TransportModeChecker.isDriver(modeTravel),
            start = start,
            end = end,
            bitmap = null,
            transportationModeRes = modeTitleRes(modeTravel),
            transportationMode = modeType(modeTravel),
            daysAgo = daysAgo,
            isProcessed = isComplete(tripState),
            tripDate = formatTripDate(start.ts),
        )
    }

    fun formatTripDate(tripDate: Date): String {
        // Converts in the device's default time zone, so a trip near midnight can show a different
        // date on devices set to different zones.
        val localDateTime = tripDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
        return DateFormatHelper.formatDateTime(
            localDateTime,
            DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN
        )
    }

    private fun formatTripTime(ts: Date): String {
        // Uses the same zone conversion as formatTripDate, but the pattern includes the time, and
        // the AM/PM marker is lowercased afterwards.
        val localDateTime = ts.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
        return DateFormatHelper.formatDateTime(
            localDateTime,
            DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITHOUT_DAY
        )
            .lowercaseAmPm()
    }

    /**
     * Returns distance and duration together. For example, 3,725,000 ms gives hours 1, minutes 62
     * % 60 = 2 and seconds 3725 % 60 = 5, so the result is "<distance> Kms, 1h 2m 5s".
     */
    fun formatDuration(distance: Float, duration: Long): String {
        val d = Duration.ofMillis(duration)
        val hours = d.toHours().toInt()
        val minutes = d.toMinutes().toInt() % 60
        val seconds = d.seconds.toInt() % 60

        // Zero seconds are dropped but zero minutes are kept: 5,400,000 ms gives "1h 30m",
        // 3,600,000 ms gives "1h 0m", 90,000 ms gives "1m 30s" and 0 ms gives "0m". Under an hour,
        // the hours part is omitted.
        val durationString = when {
            hours > 0 -> if (seconds == 0) "${hours}h ${minutes}m" else "${hours}h ${minutes}m ${seconds}s"
            seconds == 0 -> "${minutes}m"
            else -> "${minutes}m ${seconds}s"
        }

        return "${distance.formatFloat()} Kms, $durationString"
    }

    /**
     * A blank or missing locality at either end gives the fixed fallback. Localities that are
     * equal ignoring case give a single-place text using the start spelling, so "Sydney" and
     * "SYDNEY" give "In Sydney".
     */
    private fun describeRoute(start: DateTimePosition, finish: DateTimePosition): String =
        if (start.locality.isNullOrBlank() || finish.locality.isNullOrBlank()) {
            "Location unavailable"
        } else if (start.locality.equals(finish.locality, ignoreCase = true)) {
            "In ${start.locality}"
        } else {
            "From ${start.locality} to ${finish.locality}"
        }

    /**
     * Picks the list-row icon. A null label or any mode not named here gets the generic icon.
     */
    @DrawableRes
    fun modeTitleRes(mode: UserTransportationMode?): Int =
        when (mode) {
            UserTransportationMode.DRIVER -> ResourceIds.listModeIconDriver
            UserTransportationMode.DRIVER_NO_DISTRACTION -> ResourceIds.listModeIconDriverNoDistraction
            UserTransportationMode.BUS -> ResourceIds.listModeIconBus
            UserTransportationMode.BIKE -> ResourceIds.listModeIconBike
            UserTransportationMode.TRAIN -> ResourceIds.listModeIconTrain
            UserTransportationMode.PASSENGER -> ResourceIds.listModeIconPassenger
            UserTransportationMode.PLANE -> ResourceIds.listModeIconPlane
            UserTransportationMode.BOAT -> ResourceIds.listModeIconBoat
            UserTransportationMode.MOTORCYCLE -> ResourceIds.listModeIconMotorcycle
            UserTransportationMode.FOOT -> ResourceIds.listModeIconFoot
            else -> ResourceIds.listModeIconOther
        }

    /**
     * Only COMPLETE counts as processed, so every other state, including RECORDING, gives false.
     */
    fun isComplete(tripState: TripState): Boolean = tripState == TripState.COMPLETE

    /**
     * Null or unlisted labels map to TravelMode.OTHER. BIKE and PLANE become BICYCLE and AIRPLANE.
     */
    fun modeType(mode: UserTransportationMode?): TravelMode =
        when (mode) {
            UserTransportationMode.BIKE -> TravelMode.BICYCLE
            UserTransportationMode.TRAIN -> TravelMode.TRAIN
            UserTransportationMode.BUS -> TravelMode.BUS
            UserTransportationMode.MOTORCYCLE -> TravelMode.MOTORCYCLE
            UserTransportationMode.BOAT -> TravelMode.BOAT
            UserTransportationMode.PLANE -> TravelMode.AIRPLANE
            UserTransportationMode.FOOT -> TravelMode.FOOT
            UserTransportationMode.DRIVER_NO_DISTRACTION -> TravelMode.DRIVER_NO_DISTRACTION
            UserTransportationMode.PASSENGER -> TravelMode.PASSENGER
            UserTransportationMode.DRIVER -> TravelMode.DRIVER
            else -> TravelMode.OTHER
        }

    // Splits trips into the last 14 days, the 14 days before that, and everything older
    private fun List<TripHistoryItem>.groupByAge(): MutableList<MutableList<TripHistoryItem>> {
        // The cutoffs are whole calendar dates from the device clock, and twoMonthsCutoff sits 28
        // days before today.
        val today = LocalDate.now()
        val lastTwoWeeksCutoff = today.minusDays(14)
        val twoMonthsCutoff = lastTwoWeeksCutoff.minusDays(14)

        val thisFortnight = mutableListOf<TripHistoryItem>()
        val lastFortnight = mutableListOf<TripHistoryItem>()
        val olderFortnight = mutableListOf<TripHistoryItem>()

        // Each trip's date is rebuilt from daysAgo rather than from its timestamp, so the bucket
        // depends only on that field.
        forEach { item ->
            val tripDate = LocalDate.now().minusDays(item.daysAgo.toLong())
            // The older side of each boundary is exclusive: daysAgo 0 to 13 go to the first list,
            // 14 to 27 to the second, and 28 or more to the third. A negative daysAgo lands after
            // today and also falls to the third list.
            when {
                tripDate > lastTwoWeeksCutoff && tripDate <= today -> thisFortnight.add(item)
                tripDate > twoMonthsCutoff && tripDate <= lastTwoWeeksCutoff -> lastFortnight.add(item)
                else -> olderFortnight.add(item)
            }
        }
        // Always three lists in this fixed order, any of which may be empty.
        return mutableListOf(thisFortnight, lastFortnight, olderFortnight)
    }
}
