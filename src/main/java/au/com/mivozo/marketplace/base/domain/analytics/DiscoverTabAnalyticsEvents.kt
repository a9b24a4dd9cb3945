/*
 * Defines two page-view events for the discover tab. Both share one page name, an empty screenRef
 * and the MarketplaceBottomTabPresenter caller. DISCOVER_TAB_OFFER also adds a
 * SELF_SERVICE_COMPLETED event and an internal campaign id, so the offer view can be told apart
 * from the plain screen view.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class DiscoverTabAnalyticsEvents {

    companion object {

        private const val DISCOVER_PAGENAME = "au:sun:mobileapp:marketplace:discover"

        private const val DISCOVER_PACKAGE_PREFIX =
            "au.com.mivozo.marketplace.presentation.uiuplift.home.presenter."

        /**
         * Only DISCOVER_TAB_OFFER uses this, passing it as internalCampaignId.
         */
        private const val OFFER_TYPE = "nba:menu:home:discover"

        private val type = TrackingType.PAGEVIEW

        /**
         * Sets no events list and no campaign id. Those two fields are what separate it from
         * DISCOVER_TAB_OFFER.
         */
        val DISCOVER_SCREEN = AnalyticsEvent(
            trackingType = type,
            pageName = DISCOVER_PAGENAME,
            screenRef = "",
            callerClassName = "${DISCOVER_PACKAGE_PREFIX}MarketplaceBottomTabPresenter",

        )

        val DISCOVER_TAB_OFFER = AnalyticsEvent(
            trackingType = type,
            pageName = DISCOVER_PAGENAME,
            screenRef = "",
            callerClassName = "${DISCOVER_PACKAGE_PREFIX}MarketplaceBottomTabPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            internalCampaignId = OFFER_TYPE,
        )
    }
}
