/*
 * Builds analytics events for the paperless-switch flow through two factory functions, creating a
 * new event on each call because the page name suffix and the policy details vary. The started
 * event is a page view marked SELF_SERVICE_STARTED. The completed event is an EVENT marked
 * SELF_SERVICE_COMPLETED and adds a brand and product pair, a policy number and an intra-page
 * element. Both events share the page name prefix, the caller class and the selfServiceType.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class PelsaNorAnalyticsEvents {
    companion object {
        private const val NOTICE_DELIVERY_PREFIX =
            "au.com.mivozo.marketplace.presentation.pelsanor.presenter."
        private const val EMPTY_SCREEN_REF = ""
        private const val NOTICE_DELIVERY_PAGENAME =
            "au:sun:mobileapp:marketplace:insurance:paperless:"

        /**
         * The suffix is appended with no separator, so a suffix of "confirm" gives a page name
         * ending in "paperless:confirm".
         */
        fun buildPelsaNorStartedAnalyticsEvent(
            pageNameSuffix: String
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = NOTICE_DELIVERY_PAGENAME + pageNameSuffix,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${NOTICE_DELIVERY_PREFIX}SwitchToPaperlessPresenter",
            events = listOf("SELF_SERVICE_STARTED"),
            selfServiceType = "app_update_end"
        )

        /**
         * The brand and productDescription are wrapped as a single pair inside a one-element list.
         */
        @Suppress("LongParameterList")
        fun buildPelsaNorCompletedAnalyticsEvent(
            pageNameSuffix: String,
            brand: String,
            productDescription: String,
            policyNumber: String,
            intraPageElement: String
        ) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = NOTICE_DELIVERY_PAGENAME + pageNameSuffix,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${NOTICE_DELIVERY_PREFIX}SwitchToPaperlessPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "app_update_end",
            brandProductPairs = listOf(Pair(brand, productDescription)),
            policyNumber = policyNumber,
            intraPageElement = intraPageElement,
        )
    }
}
