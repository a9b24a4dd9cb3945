/*
 * Builds the analytics events for the card gambling lock screen: one page view and one click event
 * for each state of the toggle. Each function returns a new AnalyticsEvent on every call rather
 * than a shared instance. All three carry the same page name, screen reference and view model
 * class name. The two toggle events differ only in link name, so the caller's choice of builder
 * alone decides which state is reported.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ManageCardGamblingLockAnalyticsEvents {

    companion object {

        private const val MANAGE_CARD_GAMBLING_LOCK_PAGE_NAME =
            "au:sun:mobileapp:marketplace:money:gamblinglock"

        private const val MANAGE_CARD_GAMBLING_LOCK_CLASS_NAME =
            "au.com.mivozo.marketplace.presentation.banking.manage.viewmodel.gamblinglock.ManageCardGamblingLockViewModel"

        private const val EMPTY_SCREEN_REF = ""

        private const val MANAGE_CARD_GAMBLING_LOCK_TOGGLE_ENABLED_NAME =
            "SunApp | Gambling Lock | Enabled"

        private const val MANAGE_CARD_GAMBLING_LOCK_TOGGLE_DISABLED_NAME =
            "SunApp | Gambling Lock | Disabled"

        private const val PAGE_NAME_PREFIX = "au.com.mivozo.marketplace.presentation.banking.manage."

        /**
         * Passes no events list or link name, so those stay at the constructor's defaults.
         */
        fun buildManageCardGamblingLockPageViewEvent() = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW, pageName = "${MANAGE_CARD_GAMBLING_LOCK_PAGE_NAME}",
            screenRef = EMPTY_SCREEN_REF, callerClassName = "${MANAGE_CARD_GAMBLING_LOCK_CLASS_NAME}"
        )

        /**
         * Click event with the enabled link name; every other argument matches the disabled
         * builder below.
         */
        fun buildManageCardGamblingLockToggleEnabledEvent() = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = "${MANAGE_CARD_GAMBLING_LOCK_PAGE_NAME}",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = MANAGE_CARD_GAMBLING_LOCK_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = MANAGE_CARD_GAMBLING_LOCK_TOGGLE_ENABLED_NAME
        )

        fun buildManageCardGamblingLockToggleDisabledEvent() = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = "${MANAGE_CARD_GAMBLING_LOCK_PAGE_NAME}",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = MANAGE_CARD_GAMBLING_LOCK_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = MANAGE_CARD_GAMBLING_LOCK_TOGGLE_DISABLED_NAME
        )

    }
}
