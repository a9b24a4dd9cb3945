/*
 * Defines the banking tab analytics events as companion-object values and factory functions. Each
 * one is a TrackingType.PAGEVIEW event on BANK_TAB_PAGENAME, with an empty third argument and the
 * class name BANK_TAB_PACKAGE_PREFIX plus "BankingTabPresenter". The values are shared instances
 * created when the companion initialises, while each factory call builds a new event. Events
 * differ in their tag list and in named fields such as internalCampaignId.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class BankingTabAnalyticsEvents {
    companion object {
        private const val GOOGLE_PAY_BANNER_TYPE = "Money:GPayBanner:Full"
        /**
         * Used as-is for BANKING_TAB_OFFER; createBankingTabOfferDismiss appends ":dismiss",
         * giving "nba:menu:home:banking:dismiss".
         */
        private const val OFFER_TYPE_PREFIX = "nba:menu:home:banking"

        private const val BANK_TAB_PAGENAME = "au:sun:mobileapp:marketplace:home:banking"
        private const val BANK_TAB_PACKAGE_PREFIX =
            "au.com.mivozo.marketplace.presentation.uiuplift.home.presenter."

        val BANKING_TAB_SCREEN = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter"
        )

        val BANKING_TAB_OFFER = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
            listOf("SELF_SERVICE_COMPLETED"),
            internalCampaignId = OFFER_TYPE_PREFIX
        )

        /**
         * Every parameter defaults to null, so a call with no arguments still yields a
         * "JEOPARDY_BUSINESS" event with those three fields null; id feeds
         * nextBestConversationsList and vsr feeds selsaVanInteractionId.
         */
        fun buildSelsaVanPageAnalyticsEvent(
            id: String? = null,
            tags: List<String>? = null,
            vsr: String? = null
        ) = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
            listOf("JEOPARDY_BUSINESS"),
            jeopardyMessageStrings = tags,
            selsaVanInteractionId = vsr,
            nextBestConversationsList = id
        )

        /**
         * Being const, these are inlined at compile time, so placing them after the functions but
         * before the vals that read them does not affect initialisation.
         */
        private const val GOOGLE_PAY_ACTIVATION_CHECKLIST_BANNER_TYPE =
            "Money:ActivationWidget:Banner:Click"
        private const val GOOGLE_PAY_ACTIVATION_CHECKLIST_BANNER_DISMISS_TYPE =
            "Money:ActivationWidget:Banner:Close"

        val GOOGLE_PAY_PROMOTIONAL_BANNER_TAP_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
            listOf("SELF_SERVICE_COMPLETED"),
            internalCampaignId = GOOGLE_PAY_BANNER_TYPE
        )

        val GOOGLE_PAY_ACTIVATION_CHECKLIST_BANNER_TAP_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
            listOf("SELF_SERVICE_COMPLETED"),
            internalCampaignId = GOOGLE_PAY_ACTIVATION_CHECKLIST_BANNER_TYPE
        )

        val GOOGLE_PAY_ACTIVATION_CHECKLIST_BANNER_DISMISS_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
            listOf("SELF_SERVICE_COMPLETED"),
            internalCampaignId = GOOGLE_PAY_ACTIVATION_CHECKLIST_BANNER_DISMISS_TYPE
        )

        /**
         * Parameters come in the order jeopardyVsr then vsr: vsr goes to linkName and jeopardyVsr
         * to selsaVanInteractionId, so swapping the arguments swaps the two fields.
         */
        fun createBankingTabSelsaVanEvent(jeopardyVsr: String?, vsr: String?) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                BANK_TAB_PAGENAME,
                "",
                BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
                listOf("ON_CLICK"),
                linkName = vsr,
                selsaVanInteractionId = jeopardyVsr
            )

        /**
         * itemLabel sits between the fixed "button" and "app-offer-dismiss" values in
         * eventDetails, so dismiss events differ only by that label.
         */
        fun createBankingTabOfferDismiss(itemLabel: String) = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            BANK_TAB_PAGENAME,
            "",
            BANK_TAB_PACKAGE_PREFIX + "BankingTabPresenter",
            listOf("ON_CLICK"),
            internalCampaignId = OFFER_TYPE_PREFIX + ":dismiss",
            eventDetails = AnalyticsEvent.AnalyticsEventDetails(
                "button",
                itemLabel,
                "app-offer-dismiss",
            )
        )
    }
}
