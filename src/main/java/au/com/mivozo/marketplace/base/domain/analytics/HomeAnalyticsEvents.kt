package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Contains tracking related constants for Home related events.
 */
@Suppress("MaxLineLength")
class HomeAnalyticsEvents {

    /**
     * Link names use pipe separators rather than the colons of the page names, and travel in
     * linkName, not tag.
     */
    companion object {
        // region Tags
        private const val WHATS_NEW_GOT_IT_BUTTON_CLICK = "SunApp|WhatsNew|Notifications|GotIt"

        private const val WHATS_NEW_SET_UP_BUTTON_CLICK = "SunApp|WhatsNew|Notifications|SetUpNow"
        // endregion Tags

        // region Namespaces
        private const val PAGENAME_OUTAGE = "outage-message"

        // endregion Namespaces

        // region Namespaces
        private const val HOME_PREFIX = "au.com.mivozo.marketplace.presentation.uiuplift.home.presenter."
        /**
         * Shared by the page view and both button events. The button events keep the PAGEVIEW type
         * and are told apart only by the ON_CLICK action and their link name. All four events
         * here, including the outage dialog, are tracked from the bottom navigation presenter.
         */
        private const val WHATS_NEW_PAGE_NAME = "money:whatsnew"
        // endregion Namespaces

        /**
         * Event for Outage dialog.
         */
        val OUTAGE_DIALOG = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_OUTAGE,
            screenRef = "OUT_001",
            callerClassName = HOME_PREFIX + "BottomNavigationPresenter"
        )

        /**
         * Publishes whatsnew page view analytics event.
         */
        val WHATS_NEW_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = WHATS_NEW_PAGE_NAME,
            screenRef = "",
            callerClassName = HOME_PREFIX + "BottomNavigationPresenter"
        )

        /**
         * Publishes got it button click of whatsnew page view analytics event.
         */
        val WHATS_NEW_GOT_IT_BUTTON_CLICK_EVENT =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = WHATS_NEW_PAGE_NAME,
                screenRef = "",
                events = listOf("ON_CLICK"),
                callerClassName = HOME_PREFIX + "BottomNavigationPresenter",
                linkName = WHATS_NEW_GOT_IT_BUTTON_CLICK
            )

        /**
         * Publishes set up button click of whatsnew page view analytics event.
         */
        val WHATS_NEW_SET_UP_BUTTON_CLICK_EVENT =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = WHATS_NEW_PAGE_NAME,
                screenRef = "",
                events = listOf("ON_CLICK"),
                callerClassName = HOME_PREFIX + "BottomNavigationPresenter",
                linkName = WHATS_NEW_SET_UP_BUTTON_CLICK
            )
    }
}
