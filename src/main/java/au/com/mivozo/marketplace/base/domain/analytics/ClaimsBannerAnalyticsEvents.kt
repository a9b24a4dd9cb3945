/*
 * Defines page-view events for taps on the insurance home page claims banner, one for each banner
 * variant: single active claim, multiple active claims, and submitted. Each page name is the
 * shared InsuranceHP:ViewclaimsBanner prefix plus a variant suffix. All three events report the
 * same caller value.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ClaimsBannerAnalyticsEvents {

    companion object {

        /**
         * Joined with CLAIMS_BANNER_PAGEVIEW to give au:brand:mobileapp:marketplace:home:insurance
         * as callerClassName, which is a page path rather than a presenter class name.
         */
        private const val CLAIMS_BANNER_PAGEVIEW_PREFIX =
            "au:brand:mobileapp:marketplace:"
        private const val CLAIMS_BANNER_PAGEVIEW = "home:insurance"

        private const val CLAIMS_BANNER_EVENT_PAGENAME_PREFIX =
            "InsuranceHP:ViewclaimsBanner"

        val CLAIMS_BANNER_SINGLE_ACTIVE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$CLAIMS_BANNER_EVENT_PAGENAME_PREFIX:TapView-Single",
            screenRef = "",
            callerClassName = CLAIMS_BANNER_PAGEVIEW_PREFIX +
                    CLAIMS_BANNER_PAGEVIEW
        )

        val CLAIMS_BANNER_MULTIPLE_ACTIVE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$CLAIMS_BANNER_EVENT_PAGENAME_PREFIX:TapView-MultipleActive",
            screenRef = "",
            callerClassName = CLAIMS_BANNER_PAGEVIEW_PREFIX +
                    CLAIMS_BANNER_PAGEVIEW
        )

        val CLAIMS_BANNER_SUBMITTED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$CLAIMS_BANNER_EVENT_PAGENAME_PREFIX:TapView-Singleormultiple",
            screenRef = "",
            callerClassName = CLAIMS_BANNER_PAGEVIEW_PREFIX +
                    CLAIMS_BANNER_PAGEVIEW
        )
    }
}
