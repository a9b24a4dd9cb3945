/*
 * Builds the trip details screen's models from one processed trip summary and an already resolved
 * transport label. buildTripItem produces the route header: locality texts and their colours,
 * start and end times, distance and duration, the mode icon and a screen-reader sentence.
 * buildTripDetails produces the id, the driver and processed flags, and the star ratings. Distance
 * text and processing state come from TripListMapper, so the list and details screens format them
 * alike. eventRating reads a single category from the ratings that buildTripDetails produced.
 */
package app.insights2

import androidx.annotation.DrawableRes
import app.datetime.DateFormatHelper
import app.datetime.lowercaseAmPm
import app.driving.TransportModeChecker
import app.driving.TravelMode
import app.res.AppColors
import app.res.ResourceIds
import app.trip.StarRatings
import app.trip.TripDetailsItem
import app.trip.TripDetailsRouteInfo
import app.trip.TripEventType
import app.ui.util.expandUnits
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.UserTransportationMode
import formatting.DatePattern
import java.time.ZoneId
import java.util.Date

object TripSummaryMapper {

    /**
     * A missing locality becomes "Unavailable", but a blank non-null locality is shown as is. Each
     * text colour is chosen by comparing the shown text with that fallback, so the literal here
     * and the one in localityLabelRes must stay identical.
     */
    fun buildTripItem(
        summary: ProcessedTripSummary,
        mode: UserTransportationMode?,
    ): TripDetailsRouteInfo =
        TripDetailsRouteInfo(
            startLocation = summary.start.locality ?: "Unavailable",
            endLocation =  summary.end.locality ?: "Unavailable",
            startLocationTextColor = localityLabelRes(summary.start.locality ?: "Unavailable"),
            endLocationTextColor = localityLabelRes(summary.end.locality ?: "Unavailable"),
            tripDistance = TripListMapper.formatDuration(summary.distanceMapmatchedKm, summary.durationMillis),
            startTime = formatTime(summary.start.ts),
            endTime = formatTime(summary.end.ts),
            transportationMode = modeType(mode),
            transportationModeRes = modeIconRes(mode),
            contentDescription = buildSummaryText(summary),
        )

    /**
     * Joins the same fallbacks and formatters as buildTripItem into one string, which becomes that
     * item's contentDescription, with the distance units expanded.
     */
    private fun buildSummaryText(summary: ProcessedTripSummary): String {
        val from = summary.start.locality ?: "Unavailable"
        val to = summary.end.locality ?: "Unavailable"
        val startTime = formatTime(summary.start.ts)
        val endTime = formatTime(summary.end.ts)
        val distanceDuration = TripListMapper.formatDuration(summary.distanceMapmatchedKm, summary.durationMillis)
        return "From $from to $to From $startTime to $endTime ${distanceDuration.expandUnits()}"
    }

    private fun formatTime(date: Date): String {
        // Converts in the device zone and formats with the short time pattern, lowercasing the
        // AM/PM marker. There is no date part, so a trip past midnight shows only the two clock
        // times.
        val localDateTime = date.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
        return DateFormatHelper.formatDateTime(localDateTime, DatePattern.SHORT_TIME_PATTERN).lowercaseAmPm()
    }

    /**
     * isProcessed is true only for TripState.COMPLETE, through TripListMapper.isComplete.
     */
    fun buildTripDetails(
        trip: ProcessedTripSummary,
        mode: UserTransportationMode?,
    ): TripDetailsItem =
        TripDetailsItem(
            driveId = trip.driveId,
            isDriver = TransportModeChecker.isDriver(mode),
            isProcessed = TripListMapper.isComplete(trip.tripState),
            starRatings = buildStarRatings(trip, mode),
        )

    /**
     * For DRIVER_NO_DISTRACTION, the overall score comes from passengerStarRating and phone motion
     * is fixed at 5. Every other label, including null, uses starRating and starRatingPhoneMotion.
     * Brake, acceleration, turn and speeding are copied unchanged.
     */
    private fun buildStarRatings(
        summary: ProcessedTripSummary,
        mode: UserTransportationMode?,
    ) = StarRatings(
        overall = if (mode == UserTransportationMode.DRIVER_NO_DISTRACTION)
            summary.passengerStarRating else summary.starRating,
        brake = summary.starRatingBrake,
        acceleration = summary.starRatingAccel,
        turn = summary.starRatingTurn,
        speeding = summary.starRatingSpeeding,
        phoneMotion = if (mode == UserTransportationMode.DRIVER_NO_DISTRACTION)
            5f else summary.starRatingPhoneMotion,
    )

    /**
     * Picks from the details-screen icon set, parallel to TripListMapper.modeTitleRes. A null
     * label or any unlisted label gets the generic icon.
     */
    @DrawableRes
    private fun modeIconRes(mode: UserTransportationMode?): Int =
        when (mode) {
            UserTransportationMode.DRIVER -> ResourceIds.detailsModeIconDriver
            UserTransportationMode.DRIVER_NO_DISTRACTION -> ResourceIds.detailsModeIconDriverNoDistraction
            UserTransportationMode.PASSENGER -> ResourceIds.detailsModeIconPassenger
            UserTransportationMode.TRAIN -> ResourceIds.detailsModeIconTrain
            UserTransportationMode.BUS -> ResourceIds.detailsModeIconBus
            UserTransportationMode.BIKE -> ResourceIds.detailsModeIconBike
            UserTransportationMode.MOTORCYCLE -> ResourceIds.detailsModeIconMotorcycle
            UserTransportationMode.BOAT -> ResourceIds.detailsModeIconBoat
            UserTransportationMode.PLANE -> ResourceIds.detailsModeIconPlane
            UserTransportationMode.FOOT -> ResourceIds.detailsModeIconFoot
            else -> ResourceIds.detailsModeIconOther
        }

    /**
     * Gives the same mapping as TripListMapper.modeType. Change both together so the list and
     * details screens agree.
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

    /**
     * Matches on the event type's enum name as a string, so a renamed constant falls to the 0f
     * default. Hard and severe braking both read the brake rating, and null or unknown types
     * return 0f.
     */
    fun eventRating(eventType: TripEventType?, tripDetails: TripDetailsItem): Float =
        when (eventType?.name) {
            "SPEEDING_EVENT_TYPE" -> tripDetails.starRatings.speeding
            "HARD_BRAKING_EVENT_TYPE" -> tripDetails.starRatings.brake
            "DISTRACTION_EVENT_TYPE" -> tripDetails.starRatings.phoneMotion
            "CORNERING_EVENT_TYPE" -> tripDetails.starRatings.turn
            "SEVERE_BRAKING_EVENT_TYPE" -> tripDetails.starRatings.brake
            "ACCELERATION_EVENT_TYPE" -> tripDetails.starRatings.acceleration
            else -> 0f
        }

    private fun localityLabelRes(locality: String): Int {
        // Only the exact, case-sensitive text "Unavailable" selects the unavailable colour. Any
        // other string, including an empty one, gets the available colour.
        return if (locality == "Unavailable") AppColors.localityUnavailable else AppColors.localityAvailable
    }
}
