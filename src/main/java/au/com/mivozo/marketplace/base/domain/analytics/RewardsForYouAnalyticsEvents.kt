package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class RewardsForYouAnalyticsEvents {

    companion object {
        private const val PAGENAME = "rewards-for-you"
        private const val PAGENAME_MIVOZO_BENEFITS = "mivozo-benefits"
        private const val PAGENAME_AAMI_LUCKY_CLUB = "aami-lucky-club"

        private const val REWARDS_FOR_YOU_PREFIX = "au.com.mivozo.marketplace.presentation.rewards.presenter."

        val PAGE = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = PAGENAME,
            companyIsentCallerFile = "${REWARDS_FOR_YOU_PREFIX}RewardsPresenter",
            companyIsentCallerID = "REW_002"
        )

        val MIVOZO_BENEFITS_TAB = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = PAGENAME_MIVOZO_BENEFITS,
            companyIsentCallerFile = "${REWARDS_FOR_YOU_PREFIX}MivozoBenefitsTabPresenter",
            companyIsentCallerID = "SUN_001"
        )

        val AAMI_LUCKY_CLUB_TAB = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = PAGENAME_AAMI_LUCKY_CLUB,
            companyIsentCallerFile = "${REWARDS_FOR_YOU_PREFIX}AAMILuckyClubTabPresenter",
            companyIsentCallerID = "AAM_001"
        )
    }
}
