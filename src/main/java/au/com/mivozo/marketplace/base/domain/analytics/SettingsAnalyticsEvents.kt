package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class SettingsAnalyticsEvents {

    companion object {
        private const val SETTINGS_PAGENAME = "au:sun:mobileapp:marketplace:settings"
        private const val PROFILE_VIEW_EVENT_NAME = "au:sun:mobileapp:marketplace:money:profile"
        private const val SETTINGS_PREFIX = "au.com.mivozo.marketplace.presentation.settings.presenter."
        private const val SETTINGS_EVENT_PREFIX = "Settings:"

        val SETTINGS_PAGE = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "$SETTINGS_PAGENAME",
            companyIsentCallerFile = "${SETTINGS_PREFIX}SettingsPresenter",
            companyIsentCallerID = ""
        )

        val SETTINGS_TOUCH_ID_ON = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "$SETTINGS_PAGENAME",
            companyIsentCallerFile = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            companyIsentCallerID = "",
            companyIsentEvent = listOf("SELF_SERVICE_COMPLETED"),
            appSpotName = "Settings:touchID:Toggle-On"
        )

        val SETTINGS_TOUCH_ID_OFF = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = SETTINGS_PAGENAME,
            companyIsentCallerFile = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            companyIsentCallerID = "",
            companyIsentEvent = listOf("SELF_SERVICE_COMPLETED"),
            appSpotName = "Settings:touchID:Toggle-off"
        )

        val SETTINGS_PIN_ACCESS_ON = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = SETTINGS_PAGENAME,
            companyIsentCallerFile = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            companyIsentCallerID = "",
            companyIsentEvent = listOf("SELF_SERVICE_COMPLETED"),
            appSpotName = "Settings:pinAccess:Toggle-On"
        )

        val SETTINGS_PIN_ACCESS_OFF = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = SETTINGS_PAGENAME,
            companyIsentCallerFile = "${SETTINGS_EVENT_PREFIX}BankingTabPresenter",
            companyIsentCallerID = "",
            companyIsentEvent = listOf("SELF_SERVICE_COMPLETED"),
            appSpotName = "Settings:pinAccess:Toggle-off"
        )

        val PROFILE_VIEW_EVENT = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName =  PROFILE_VIEW_EVENT_NAME,
            companyIsentCallerFile = "${SETTINGS_PREFIX}.ProfilePresenter",
            companyIsentCallerID = ""
        )
    }
}
