package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import ds.Pair2

internal class VehicleAnalyticsEvents {

    companion object {
        private const val PAGENAME_VEHICLE_DETAILS = "asset"
        private const val VEHICLE_PREFIX = "au.com.mivozo.marketplace.presentation.vehicle.presenter."

        /**
         * Page view for vehicle details with the fixed screen reference "VEH_010".
         * vehicleDescription goes to prop36 and the brand/product pairs go to prop45 unchanged.
         */
        fun buildVehicleDetailsPageAnalyticsEvent(
            vehicleDescription: String,
            brandProductPairs: List<Pair2<String, String>>
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_VEHICLE_DETAILS,
            screenReference = "VEH_010",
            owner = "${VEHICLE_PREFIX}VehicleDetailsPresenter",
            prop36 = vehicleDescription,
            prop45 = brandProductPairs
        )
    }

}
