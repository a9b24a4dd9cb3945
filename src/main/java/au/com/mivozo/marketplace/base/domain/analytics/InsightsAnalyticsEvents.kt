package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Contains tracking related constants for Insights events.
 */
@Suppress("MaxLineLength")
class InsightsAnalyticsEvents {

    /**
     * The presenter prefix is the same string as HOME_PREFIX in HomeAnalyticsEvents but is held
     * here on its own, so moving the home presenter package means updating both.
     */
    companion object {
        // region Namespaces
        private const val OFFER_PAGENAME = "au:sun:mobileapp:marketplace:insights"

        // endregion Namespaces

        // region Namespaces
        private const val OFFER_PACKAGE_PREFIX = "au.com.mivozo.marketplace.presentation.uiuplift.home.presenter."
        // endregion Namespaces

        /**
         * Insights page view analytics event.
         */
        val INSIGHTS_PAGE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = OFFER_PAGENAME,
            screenRef = "",
            callerClassName = OFFER_PACKAGE_PREFIX + "InsightsBottomTabPresenter"
        )
    }
}
