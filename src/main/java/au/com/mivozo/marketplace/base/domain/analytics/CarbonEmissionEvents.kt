/*
 * Declares the carbon emission analytics events, which all share one page name, the view-model
 * class name and an empty third argument. The view and learn-more events are fixed shared values.
 * The two toggle builders create a new event on each call, with the account name embedded in
 * linkName.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class CarbonEmissionEvents {
    companion object {
        private const val EMPTY_SCREEN_REF = ""
        private const val PAGENAME_PREFIX =
            "bk:sun:secapp:deposits:carbon-insights:existing:estimated_carbon_emission"
        private const val CARBON_EMISSION_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.carbonemission.viewmodel."
        /**
         * A string template over a const is itself a compile-time constant, which lets this be
         * declared const.
         */
        private const val CARBON_EMISSION_CLASSNAME = "${CARBON_EMISSION_PREFIX}CarbonEmissionViewModel"
        private const val CLICK_CARBON_FOOTPRINT_LEARN_MORE =
            "SunApp | Carbon Insight|Learn more|transaction emission"

        val CARBON_EMISSION_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            PAGENAME_PREFIX,
            EMPTY_SCREEN_REF,
            CARBON_EMISSION_CLASSNAME
        )

        /**
         * This is the only event here using TrackingType.EVENT; the view and toggle events use
         * PAGEVIEW.
         */
        val CARBON_EMISSION_LEARN_MORE_CLICK_EVENT = AnalyticsEvent(
            TrackingType.EVENT,
            PAGENAME_PREFIX,
            EMPTY_SCREEN_REF,
            CARBON_EMISSION_CLASSNAME,
            listOf("ON_CLICK"),
            linkName = CLICK_CARBON_FOOTPRINT_LEARN_MORE
        )

        /**
         * For accountName "Savings" the link name is "SunApp |Savings|On", and the off variant
         * differs only in its final segment. An empty name gives "SunApp ||On".
         */
        fun buildAccountPreferencesToggleOnAnalyticsEvent(accountName: String) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                PAGENAME_PREFIX,
                EMPTY_SCREEN_REF,
                CARBON_EMISSION_CLASSNAME,
                listOf("ON_CLICK"),
                linkName = "SunApp |$accountName|On"
            )

        fun buildAccountPreferencesToggleOffAnalyticsEvent(accountName: String) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                PAGENAME_PREFIX,
                EMPTY_SCREEN_REF,
                CARBON_EMISSION_CLASSNAME,
                listOf("ON_CLICK"),
                linkName = "SunApp |$accountName|Off"
            )

    }
}
