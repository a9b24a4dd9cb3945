/*
 * Defines two shared page-view events for the banking login flow, one for the customer-details
 * step and one for the hard-token step. PAGENAME_PREFIX ends in a colon, so each page name is the
 * prefix with a step name appended directly.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class LoginBankingAnalyticsEvents {
    companion object {
        private const val LOGIN_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."
        private const val PAGENAME_PREFIX = "register:bank:"

        /**
         * Expands to register:bank:customer-details; the only event here that records
         * REGISTRATION_STARTED.
         */
        val LOGIN = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = LOGIN_PREFIX + "BankingLoginPresenter",
            pageName = "${PAGENAME_PREFIX}customer-details",
            screenRef = "",
            events = listOf("REGISTRATION_STARTED"),
        )
        /**
         * Names a different presenter from LOGIN and leaves events to AnalyticsEvent's default.
         */
        val TOKEN_LOGIN = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = LOGIN_PREFIX + "BankingLoginTokenPresenter",
            pageName = "${PAGENAME_PREFIX}hard-token",
            screenRef = "",
        )
    }
}
