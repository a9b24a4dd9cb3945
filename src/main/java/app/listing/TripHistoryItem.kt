/*
 * Holds one trip's data for a history list: preformatted date, distance and location text,
 * ratings, start and end positions and travel mode, with bitmap, mode and driver flags left
 * mutable.
 */
package app.listing

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import app.driving.TravelMode
import com.talvario.sdk.types.DateTimePosition

/**
 * Generated equals and hashCode include the var fields, so setting bitmap or hasBitmapFailed
 * changes equality.
 */
data class TripHistoryItem(
    val driveId: String,
    val tripDateTime: String,
    val tripDistanceInKms: String,
    val tripDistanceContentDescription: String,
    val tripLocation: String,
    val starRating: Float,
    val passengerStarRating: Float,
    var isDriver: Boolean,
    val start: DateTimePosition,
    val end: DateTimePosition,
    var bitmap: Bitmap?,
    @DrawableRes var transportationModeRes: Int,
    var transportationMode: TravelMode,
    val daysAgo: Int,
    val isProcessed: Boolean,
    val tripDate: String,
    var hasBitmapFailed: Boolean = false
)
