/*
 * Holds analytics for the settings and profile screens. There is one settings page view, four
 * toggle events and a profile page view. The four toggle events share the settings page name and
 * caller, and differ only in selfServiceType. All of them are sent as PAGEVIEW and carry
 * SELF_SERVICE_COMPLETED, so the toggle constant chosen is the only thing that records which
 * switch changed and in which direction.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class SettingsAnalyticsEvents {

    companion object {
        private const val SETTINGS_PAGENAME = "au:sun:mobileapp:marketplace:settings"
        /**
         * The profile page name sits under the "money" path, not under the settings path.
         */
        private const val PROFILE_VIEW_EVENT_NAME = "au:sun:mobileapp:marketplace:money:profile"
        private const val SETTINGS_PREFIX = "au.com.mivozo.marketplace.presentation.settings.presenter."
        /**
         * This is used as the caller prefix for the toggle events, so their callerClassName
         * resolves to "Settings:BankingTabPresenter" rather than a package-qualified class name.
         */
        private const val SETTINGS_EVENT_PREFIX = "Settings:"

        val SETTINGS_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$SETTINGS_PAGENAME",
            callerClassName = "${SETTINGS_PREFIX}SettingsPresenter",
            screenRef = ""
        )

        /**
         * The selfServiceType strings differ in case ("Toggle-On" here, "Toggle-off" for the off
         * events) and are sent exactly as written, so any reporting that matches on them must use
         * the same case.
         */
        val SETTINGS_TOUCH_ID_ON = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$SETTINGS_PAGENAME",
            callerClassName = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "Settings:touchID:Toggle-On"
        )

        val SETTINGS_TOUCH_ID_OFF = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = SETTINGS_PAGENAME,
            callerClassName = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "Settings:touchID:Toggle-off"
        )

        val SETTINGS_PIN_ACCESS_ON = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = SETTINGS_PAGENAME,
            callerClassName = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "Settings:pinAccess:Toggle-On"
        )

        val SETTINGS_PIN_ACCESS_OFF = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = SETTINGS_PAGENAME,
            callerClassName = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "Settings:pinAccess:Toggle-off"
        )

        /**
         * The caller resolves to
         * "au.com.mivozo.marketplace.presentation.settings.presenter.ProfilePresenter", while the
         * page name stays on the money profile path.
         */
        val PROFILE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName =  PROFILE_VIEW_EVENT_NAME,
            callerClassName = "${SETTINGS_PREFIX}ProfilePresenter",
            screenRef = ""
        )
    }
}
