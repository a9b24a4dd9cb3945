/*
 * Builds the page-view event for the vehicle details page and returns a new event on each call.
 * Each event combines the fixed page name "asset", screen ref "VEH_010" and the vehicle presenter
 * class name with the description and brand and product pairs from the caller.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

internal class VehicleAnalyticsEvents {

    companion object {
        private const val PAGENAME_VEHICLE_DETAILS = "asset"
        private const val VEHICLE_PREFIX = "au.com.mivozo.marketplace.presentation.vehicle.presenter."

        /**
         * Both arguments are non-null by type. brandProductPairs is passed on as given, and an
         * empty list is accepted.
         */
        fun buildVehicleDetailsPageAnalyticsEvent(
            vehicleDescription: String,
            brandProductPairs: List<Pair<String, String>>
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_VEHICLE_DETAILS,
            screenRef = "VEH_010",
            callerClassName = "${VEHICLE_PREFIX}VehicleDetailsPresenter",
            vehicleDescription = vehicleDescription,
            brandProductPairs = brandProductPairs
        )
    }

}
