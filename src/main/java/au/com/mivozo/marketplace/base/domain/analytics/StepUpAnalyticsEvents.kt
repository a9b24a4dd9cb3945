/*
 * Holds three ready-made page-view events for the banking connection step-up flow. Each has a
 * fixed screen reference and a caller class under either the identity or the home presenter
 * package. The page names all begin with money:, giving for example
 * money:connect_banking:security_message.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class StepUpAnalyticsEvents {
    companion object {
        private const val PAGE_NAME_PREFIX = "money:"
        private const val HOME_PREFIX = "au.com.mivozo.marketplace.presentation.home.presenter."
        private const val IDENTITY_PREFIX = "au.com.mivozo.marketplace.presentation.identity.presenter."

        /**
         * These are plain vals created once with the companion object, so every use shares the
         * same instance.
         */
        val CONNECT_BANKING = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGE_NAME_PREFIX}connect_banking",
            screenRef = "GEN_024",
            callerClassName = "${IDENTITY_PREFIX}ConnectBankingPresenter"
        )

        /**
         * This is the only event here with an events list, and it carries REGISTRATION_COMPLETED
         * alongside the page view.
         */
        val CONNECT_BANKING_SUCCESSFUL = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGE_NAME_PREFIX}connect_banking:successfully_connected",
            screenRef = "PPO_025",
            callerClassName = "${HOME_PREFIX}WealthTabPresenter",
            events = listOf("REGISTRATION_COMPLETED")
        )

        val PRIMER_SECURITY_MESSAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGE_NAME_PREFIX}connect_banking:security_message",
            screenRef = "BREG_008",
            callerClassName = "${IDENTITY_PREFIX}InsuranceStepUpPrimerPresenter"
        )
    }
}
