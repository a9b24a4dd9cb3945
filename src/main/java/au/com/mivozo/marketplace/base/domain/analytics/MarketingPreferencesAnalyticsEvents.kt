/*
 * Defines analytics events for marketing preferences: page views for the preferences screen and
 * its opt-out consent screen, plus a builder for the event sent when preferences are saved. The
 * opt-out page name extends the preferences one, giving "settings:marketing:opt-out".
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class MarketingPreferencesAnalyticsEvents {

    companion object {

        private const val SETTINGS_PREFIX = "au.com.mivozo.marketplace.presentation.settings.presenter."

        private const val MARKETING_OPTOUTCONSENT_PREFIX = "au.com.mivozo.marketplace.presentation.optOutConsent.presenter."

        private const val MARKETING_PREFERENCES_PAGENAME = "settings:marketing"


        val MARKETING_PREFERENCES_PAGE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            MARKETING_PREFERENCES_PAGENAME,
            "SET_004",
            SETTINGS_PREFIX + "MarketingPreferencesPresenter"
        )

        val MARKETING_CONSENT_OPTOUT_PAGE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$MARKETING_PREFERENCES_PAGENAME:opt-out",
            "MAR_004",
            MARKETING_OPTOUTCONSENT_PREFIX + "OptOutConsentPresenter"
        )

        /**
         * Builds a new self-service completion event on each call. The intraPageElement argument
         * is passed through unchanged, so it is the only value that varies between calls. The page
         * name and caller class match the preferences page view.
         */
        fun buildMarketingPreferencesSaveAnalyticsEvent(intraPageElement: String) = AnalyticsEvent(
            TrackingType.EVENT,
            MARKETING_PREFERENCES_PAGENAME,
            "",
            SETTINGS_PREFIX + "MarketingPreferencesPresenter",
            listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "app_update_mktg_comms",
            intraPageElement = intraPageElement
        )

    }
}
