package app.trip

import app.driving.TravelMode

/**
 * Data class for trip route information
 * @param startLocation: start location for the route
 * @param endLocation: end location for the route
 * @param startLocationTextColor: text color for the start location
 * @param endLocationTextColor: text color for the end location
 * @param tripDistance: distance string representation
 * @param startTime: start time of trip
 * @param endTime: end time of trip
 * @param transportationMode: transportation mode of the route
 * @param transportationModeRes: resource id for the transportation mode
 */
data class TripDetailsRouteInfo(
    val startLocation: String,
    val endLocation: String,
    val startLocationTextColor: Int,
    val endLocationTextColor: Int,
    val tripDistance: String,
    val startTime: String,
    val endTime: String,
    val transportationMode: TravelMode,
    val transportationModeRes: Int,
    val contentDescription: String
)
