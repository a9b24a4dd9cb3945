/*
 * Defines fixed analytics events for the card settings screen as companion-object values. Each
 * event is a single AnalyticsEvent instance, built once when the companion object is initialised
 * and shared by every caller. Three of the events are page views and one is a click event, and all
 * four pass the same caller class name and the shared empty screen reference.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class CardSettingsEvents {

    companion object {

        /**
         * Only the gambling lock click event sets a link name; the other three events leave
         * linkName out, so they take whatever default AnalyticsEvent declares.
         */
        private const val MANAGE_CARD_GAMBLING_LOCK_LINK_NAME =
            "BrandApp | Card Settings | Manage Gambling Lock"
        private const val MANAGE_CARD_GAMBLING_LOCK_PAGE_NAME = "money:gamblinglock"
        private const val GOOGLE_PAY_TAP = "ManageCards:GooglePay:Tap"

        private const val LOCKED_PAGENAME =
            "money:manage:card-settings-locked"
        private const val UNLOCKED_PAGENAME =
            "money:manage:card-settings"

        private const val CARD_SETTINGS_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.manage.presenter.CardSettingsPresenter"

        private const val EMPTY_SCREEN_REF = ""

        val CARD_SETTINGS_UNLOCKED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = UNLOCKED_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CARD_SETTINGS_PREFIX,
        )

        /**
         * Differs from CARD_SETTINGS_UNLOCKED only in its page name.
         */
        val CARD_SETTINGS_LOCKED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = LOCKED_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CARD_SETTINGS_PREFIX,
        )

        val MANAGE_GAMBLING_LOCK_PAGE_CLICKED = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            linkName = MANAGE_CARD_GAMBLING_LOCK_LINK_NAME,
            pageName = MANAGE_CARD_GAMBLING_LOCK_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CARD_SETTINGS_PREFIX,
            events = listOf("ON_CLICK"),
        )

        /**
         * Logged as a page view on the unlocked page name, with the Google Pay tap carried in
         * selfServiceType and the event marked as a completed self-service.
         */
        val GOOGLE_PAY_PROVISIONING = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            selfServiceType = GOOGLE_PAY_TAP,
            pageName = UNLOCKED_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CARD_SETTINGS_PREFIX,
            events = listOf("SELF_SERVICE_COMPLETED"),
        )
    }
}
