/*
 * Converts one telemetry map event into a TripEventMarker for the trip map, or null when the event
 * is not to be shown. toMarker formats the event timestamp once. Per event type it then picks a
 * title resource and TripEventType from the severe flag. It builds a message from the measurement
 * the event carries, falling back through the has* checks to a speed or time line. createMarker
 * places the marker at the event position, formats the title with the time text and marks it as an
 * incident.
 */
package app.insights2

import android.content.Context
import androidx.annotation.StringRes
import app.res.StringResources
import app.trip.TripEventMarker
import app.trip.TripEventType
import com.talvario.sdk.types.MapEvent
import com.talvario.sdk.types.MapEventType
import com.google.android.gms.maps.model.LatLng
import trip.map.TripMarkers
import java.time.ZoneId
import java.util.Date
import kotlin.math.roundToInt

/**
 * MapEvent to TripEventMarker mapper
 */

private fun createMarker(
    context: Context,
    lat: Double,
    lon: Double,
    message: String,
    timeText: String,
    @StringRes resourceId: Int,
    type: TripEventType,
    date: Date
) = TripEventMarker(
        LatLng(lat, lon),
        message,
        context.getString(resourceId, timeText),
        TripEventMarker.MarkerKind.INCIDENT_MARKER,
        type,
        date
    )


/**
 * Fallback message. A speed above zero is shown with eventSpeedText, while zero, negative or NaN
 * speed (NaN > 0 is false) shows the formatted time instead.
 */
private fun Context.speedText(
    speedKmh: Double,
    timeText: String
) = (speedKmh)
    .takeIf { it > 0 }
    ?.let { getString(StringResources.eventSpeedText, it) }
    ?: getString(StringResources.eventTimeText, timeText)

/**
 * An impact reading counts only with a non-zero value and a duration strictly above zero.
 */
private fun MapEvent.hasImpact() = value != 0.0 && durationSec > 0

/**
 * Unlike hasImpact, a zero duration is accepted here. A negative delta also passes, since only
 * zero is excluded.
 */
private fun MapEvent.hasSpeedDelta() = speedDeltaKmh != 0f && durationForSpeedDeltaSec >= 0

/**
 * The turn rate text also prints the speed, so it is used only while the speed is above zero.
 */
private fun MapEvent.hasTurnRate() = turnDps != 0f && speedKmh > 0

/**
 * tz defaults to the device zone. Because isScored follows it and has no default, callers that
 * skip tz must pass isScored by name. Event types other than speeding, hard acceleration, hard
 * braking, hard turning and the three distraction kinds map to null.
 */
fun toMarker(context: Context, event: MapEvent, tz: ZoneId = ZoneId.systemDefault(), isScored: Boolean) =
    event.ts.run {
        // Formatted once and reused both as the title argument and as the speedText fallback.
        TripMarkers.formatDate(event.ts, tz)
    }.let { formattedDate ->
        when (event.eventType) {

            // Speed limit and measured speed are rounded to whole numbers for the message; a limit
            // of 59.6 and a speed of 72.4 print as 60 and 72.
            MapEventType.SPEEDING -> createMarker(
                context,
                event.lat,
                event.lon,
                context.getString(
                    StringResources.speedingText,
                    event.speedLimitKmh.roundToInt(),
                    event.speedKmh.roundToInt()
                ),
                formattedDate,
                StringResources.speedingTitle,
                TripEventType.SpeedingEvent,
                event.ts
            )

            // Message preference is speed change first, then impact force, then the speedText
            // fallback.
            MapEventType.HARD_ACCEL -> {
                val braking = with(event) {
                    when {
                        hasSpeedDelta() -> context.getString(
                            StringResources.accelerationSpeedDeltaText,
                            speedDeltaKmh,
                            durationForSpeedDeltaSec
                        )
                        // A value of 4.9 becomes about 0.5 g.
                        hasImpact() -> context.getString(
                            StringResources.accelerationForceText,
                            (value / 9.80665), // convert to G
                            durationSec
                        )
                        else -> context.speedText(speedKmh, formattedDate)
                    }
                }
                val severe = event.severe
                // Title and marker type both follow the same severe flag, so they cannot disagree.
                val resource = if (severe) StringResources.highAccelerationTitle else StringResources.accelerationTitle
                val type = if (severe) {
                    TripEventType.HighAccelerationEvent
                } else {
                    TripEventType.AccelerationEvent
                }

                createMarker(
                    context,
                    event.lat,
                    event.lon,
                    braking,
                    formattedDate,
                    resource,
                    type,
                    event.ts
                )
            }

            // Same preference order as acceleration, using the braking strings.
            MapEventType.HARD_BRAKE -> {
                val braking = with(event) {
                    when {
                        hasSpeedDelta() -> context.getString(
                            StringResources.brakingSpeedDeltaText,
                            speedDeltaKmh,
                            durationForSpeedDeltaSec
                        )
                        hasImpact() -> context.getString(
                            StringResources.brakingForceText,
                            (value / 9.80665), // convert to G
                            durationSec
                        )
                        else -> context.speedText(speedKmh, formattedDate)
                    }
                }
                val severe = event.severe
                val resource = if (severe) StringResources.severeBrakingTitle else StringResources.hardBrakingTitle
                val type = if (severe) {
                    TripEventType.SevereBrakingEvent
                } else {
                    TripEventType.HardBrakingEvent
                }

                createMarker(
                    context,
                    event.lat,
                    event.lon,
                    braking,
                    formattedDate,
                    resource,
                    type,
                    event.ts
                )
            }

            // Turning prefers turn rate over impact force, whereas acceleration and braking prefer
            // speed change.
            MapEventType.HARD_TURN -> {
                val severe = event.severe
                val resource = if (severe) StringResources.sharpCorneringTitle else StringResources.corneringTitle
                val type = if (severe) {
                    TripEventType.SharpCorneringEvent
                } else {
                    TripEventType.CorneringEvent
                }
                val cornering = with (event) {
                    when {
                        hasTurnRate() -> context.getString(
                            StringResources.corneringTurnRateText,
                            turnDps,
                            speedKmh,
                        )
                        // A value of 2.94 becomes about 0.3 g.
                        hasImpact() ->context.getString(
                            StringResources.corneringForceText,
                            value / 9.80665, // convert to G
                            durationSec
                        )
                        else -> context.speedText(speedKmh, formattedDate)
                    }
                }

                createMarker(
                    context,
                    event.lat,
                    event.lon,
                    cornering,
                    formattedDate,
                    resource,
                    type,
                    event.ts
                )
            }

            // Phone movement, calls and tapping share one distraction marker built only from speed
            // or time. For a scored trip these events produce no marker.
            MapEventType.PHONE_MOVED,
            MapEventType.CALLING,
            MapEventType.TAPPING -> if (isScored) {
                null
            } else {
                createMarker(
                    context,
                    event.lat,
                    event.lon,
                    context.speedText(event.speedKmh, formattedDate),
                    formattedDate,
                    StringResources.distractionTitle,
                    TripEventType.DistractionEvent,
                    event.ts
                )
            }
            else -> null
        }
    }
