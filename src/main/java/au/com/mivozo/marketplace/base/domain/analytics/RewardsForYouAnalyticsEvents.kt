/*
 * Defines three fixed page-view events: one for the rewards-for-you screen and one for each of its
 * two tabs. Each has its own page name and screen reference, and its caller is a presenter class
 * under a shared rewards presenter package.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class RewardsForYouAnalyticsEvents {

    companion object {
        private const val PAGENAME = "rewards-for-you"
        private const val PAGENAME_MIVOZO_BENEFITS = "mivozo-benefits"
        private const val PAGENAME_AAMI_LUCKY_CLUB = "aami-lucky-club"

        private const val REWARDS_FOR_YOU_PREFIX = "au.com.mivozo.marketplace.presentation.rewards.presenter."

        /**
         * This is the parent screen's view. The two tab events are separate page views with their
         * own page names, so a tab switch can be tracked apart from the screen opening.
         */
        val PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME,
            callerClassName = "${REWARDS_FOR_YOU_PREFIX}RewardsPresenter",
            screenRef = "REW_002"
        )

        val MIVOZO_BENEFITS_TAB = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_MIVOZO_BENEFITS,
            callerClassName = "${REWARDS_FOR_YOU_PREFIX}MivozoBenefitsTabPresenter",
            screenRef = "SUN_001"
        )

        val AAMI_LUCKY_CLUB_TAB = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_AAMI_LUCKY_CLUB,
            callerClassName = "${REWARDS_FOR_YOU_PREFIX}AAMILuckyClubTabPresenter",
            screenRef = "AAM_001"
        )
    }
}
