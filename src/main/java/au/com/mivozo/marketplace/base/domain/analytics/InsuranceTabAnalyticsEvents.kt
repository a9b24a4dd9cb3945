/*
 * Defines the analytics events for the home insurance tab: three shared, prebuilt events and three
 * factory functions that build a fresh AnalyticsEvent from strings the caller supplies. Every
 * event here uses the same page name and the same caller class name, so changing either private
 * constant changes all six together. The fixed events are created once with the companion object
 * and the same instances are reused by every caller. Each call to a function returns a new
 * instance.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class InsuranceTabAnalyticsEvents {
    companion object {
        /**
         * Joined with a class simple name to form callerClassName. In this file the suffix is
         * always InsuranceTabPresenter, giving
         * au.com.mivozo.marketplace.presentation.uiuplift.home.presenter.InsuranceTabPresenter.
         */
        private const val INSURANCE_TAB_PACKAGE_PREFIX = "au.com.mivozo.marketplace.presentation.uiuplift.home.presenter."
        private const val INSURANCE_TAB_PAGENAME = "au:sun:mobileapp:marketplace:home:insurance"
        /**
         * Base internal campaign id. INSURANCE_TAB_OFFER uses it unchanged, and the dismiss
         * factory appends ":dismiss" to give nba:menu:home:insurance:dismiss.
         */
        private const val OFFER_TYPE_PREFIX = "nba:menu:home:insurance"
        /**
         * The only public constant in this object, so code outside it can read the link name that
         * POLICY_SWITCH_TO_PAPERLESS sends.
         */
        const val SWITCH_TO_PAPERLESS_LINK_NAME = "Mobile app | END pop | HP | click"

        /**
         * Plain page view of the tab; events and campaign fields are left to AnalyticsEvent's
         * defaults.
         */
        val INSURANCE_TAB_SCREEN = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INSURANCE_TAB_PAGENAME,
            screenRef = "",
            callerClassName = INSURANCE_TAB_PACKAGE_PREFIX + "InsuranceTabPresenter"
        )

        /**
         * Shares its page name with INSURANCE_TAB_SCREEN, so only the SELF_SERVICE_COMPLETED event
         * and the campaign id tell the two apart.
         */
        val INSURANCE_TAB_OFFER = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INSURANCE_TAB_PAGENAME,
            screenRef = "",
            callerClassName = INSURANCE_TAB_PACKAGE_PREFIX + "InsuranceTabPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            internalCampaignId = OFFER_TYPE_PREFIX,
        )

        /**
         * The only event in this file built with TrackingType.EVENT rather than PAGEVIEW.
         */
        val POLICY_SWITCH_TO_PAPERLESS = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = INSURANCE_TAB_PAGENAME,
            screenRef = "",
            callerClassName = INSURANCE_TAB_PACKAGE_PREFIX + "InsuranceTabPresenter",
            events = listOf("ON_CLICK"),
            linkName = SWITCH_TO_PAPERLESS_LINK_NAME,
        )

        /**
         * Both arguments may be null and are passed through unchecked: title becomes
         * selsaVanInteractionId and description becomes linkName.
         */
        fun createInsuranceTabSelsaVanEvent(title: String?, description: String?) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INSURANCE_TAB_PAGENAME,
            screenRef = "",
            callerClassName = INSURANCE_TAB_PACKAGE_PREFIX + "InsuranceTabPresenter",
            events = listOf("ON_CLICK"),
            linkName = description,
            selsaVanInteractionId = title,
        )

        /**
         * Puts the tapped item's label into the event details on each call; the label must be
         * non-null, unlike the other factories' arguments.
         */
        fun createInsuranceTabOfferDismiss(itemLabel: String) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INSURANCE_TAB_PAGENAME,
            screenRef = "",
            callerClassName = INSURANCE_TAB_PACKAGE_PREFIX + "InsuranceTabPresenter",
            events = listOf("ON_CLICK"),
            internalCampaignId = OFFER_TYPE_PREFIX + ":dismiss",
            eventDetails = AnalyticsEvent.AnalyticsEventDetails(
                type = "button",
                label = itemLabel,
                actionType = "app-offer-dismiss",
            ),
        )

        /**
         * Every parameter defaults to null, so a bare call yields an event with only the fixed
         * fields set. Description goes to selsaVanInteractionId, tags to jeopardyMessageStrings
         * and title to nextBestConversationsList.
         */
        fun buildSelsaVanPageAnalyticsEvent(
            title: String? = null,
            tags: List<String>? = null,
            description: String? = null,
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INSURANCE_TAB_PAGENAME,
            screenRef = "",
            callerClassName = INSURANCE_TAB_PACKAGE_PREFIX + "InsuranceTabPresenter",
            events = listOf("JEOPARDY_BUSINESS"),
            selsaVanInteractionId = description,
            jeopardyMessageStrings = tags,
            nextBestConversationsList = title,
        )
    }
}
