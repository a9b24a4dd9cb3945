/*
 * Holds analytics for the rewards home screen. Fixed page views and an error event are shared
 * values, while two builder functions create a new click event on each call, with a
 * caller-supplied name appended to the link name. Every event shares one caller string and an
 * empty screenRef. The public *_LINK_NAME constants are exposed for callers, and nothing in this
 * file reads them.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

class RewardsAnalyticsEvents {

    companion object {
        const val FIND_OUT_MORE_LINK_NAME = "Find out more"
        const val TERMS_AND_CONDITIONS_LINK_NAME = "Terms & Conditions"
        const val FAQ_LINK_NAME = "FAQs"
        const val SEE_REWARDS_ACTIVITY_LINK_NAME = "See Rewards Activity"
        const val EXPLORE_REWARDS_LINK_NAME = "Explore Rewards"
        const val CONTACT_REWARDS_SUPPORT_LINK_NAME = "Contact Rewards Support"
        const val SHOW_ALL_LINK_NAME = "Show All"

        private const val REWARDS_HOME_PAGE_NAME = "rewards_home"
        private const val REWARDS_INFO_DIALOG_PAGE_NAME = "See_how_it_works"
        /**
         * Resolves to "au:sun:mobileapp:marketplace:rewards_home". Page views use this full path,
         * while the click builders use only the bare REWARDS_HOME_PAGE_NAME.
         */
        private const val REWARDS_HOME_PREFIX = "au:sun:mobileapp:marketplace:$REWARDS_HOME_PAGE_NAME"
        /**
         * The trailing " | " separators let an appended name read as one path, e.g. "Rewards Home
         * | Featured Offers | <retailer>".
         */
        private const val REWARDS_FEATURED_OFFERS_LINK_NAME = "Rewards Home | Featured Offers | "
        private const val REWARDS_BUTTON_LINK_NAME = "Rewards Home | "

        /**
         * This is a package name with no class appended, and every event in this file reports it
         * as the caller.
         */
        private const val REWARDS_HOME_CALLER_CLASS =
            "au.com.mivozo.marketplace.presentation.rewards.viewmodel"

        val REWARDS_HOME_PAGE_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = REWARDS_HOME_PREFIX,
            callerClassName = REWARDS_HOME_CALLER_CLASS,
            screenRef = ""
        )

        /**
         * The pageName resolves to "au:sun:mobileapp:marketplace:rewards_home:See_how_it_works".
         */
        val REWARDS_INFO_DIALOG_PAGE_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$REWARDS_HOME_PREFIX:$REWARDS_INFO_DIALOG_PAGE_NAME",
            callerClassName = REWARDS_HOME_CALLER_CLASS,
            screenRef = ""
        )

        /**
         * Despite its name, this is sent as an EVENT and not a PAGEVIEW. It carries the generic
         * error string resource as its jeopardy message, tagged JEOPARDY_TECHNICAL.
         */
        val REWARDS_INFO_GENERIC_ERROR_PAGE_VIEW = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REWARDS_HOME_PREFIX,
            callerClassName = REWARDS_HOME_CALLER_CLASS,
            screenRef = "",
            jeopardyMessages = listOf(StringResources.GENERIC_ERROR),
            events = listOf("JEOPARDY_TECHNICAL")
        )

        /**
         * Each call builds a fresh event. For example, retailerName "Acme" gives the linkName
         * "Rewards Home | Featured Offers | Acme", and an empty name leaves the trailing
         * separator.
         */
        fun buildFeaturedOffersEvent(retailerName: String) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REWARDS_HOME_PAGE_NAME,
            callerClassName = REWARDS_HOME_CALLER_CLASS,
            screenRef = "",
            events = listOf("ON_CLICK"),
            linkName = "$REWARDS_FEATURED_OFFERS_LINK_NAME$retailerName"
        )

        /**
         * For example, passing SHOW_ALL_LINK_NAME gives the linkName "Rewards Home | Show All".
         */
        fun buildRewardsButtonEvent(buttonName: String) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REWARDS_HOME_PAGE_NAME,
            callerClassName = REWARDS_HOME_CALLER_CLASS,
            screenRef = "",
            events = listOf("ON_CLICK"),
            linkName = "$REWARDS_BUTTON_LINK_NAME$buttonName"
        )
    }
}
