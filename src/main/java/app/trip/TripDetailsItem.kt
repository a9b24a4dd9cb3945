package app.trip

/**
 * Data representation for a trip item view in trip details view.
 */
data class TripDetailsItem(
    val driveId: String,
    val isDriver: Boolean,
    val isProcessed: Boolean,
    val starRatings: StarRatings
)
