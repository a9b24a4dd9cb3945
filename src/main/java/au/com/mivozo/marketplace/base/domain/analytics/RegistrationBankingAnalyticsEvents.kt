/*
 * Holds fixed PAGEVIEW events for the banking registration screens. Each one joins a presenter
 * prefix with a class name, and a page-name prefix with a page slug. Every screenRef is empty, and
 * only the final password event adds an extra event.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Page views of the banking registration screens, from the priming page to the password set; the
 * page names follow LoginBankingAnalyticsEvents' "register:bank:" scheme.
 */
class RegistrationBankingAnalyticsEvents {
    /**
     * Each event is built once and shared by every caller.
     */
    companion object {
        /**
         * Gives caller names such as "...registration.presenter.PrimingPresenter".
         */
        private const val REGISTRATION_PREFIX = "au.com.mivozo.marketplace.presentation.registration.presenter."
        /**
         * For example, the page name "register:bank:priming".
         */
        private const val PAGENAME_PREFIX = "register:bank:"

        val PRIMING = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REGISTRATION_PREFIX + "PrimingPresenter",
            pageName = "${PAGENAME_PREFIX}priming",
            screenRef = "",
        )
        /**
         * Both insurance events name LoginPresenter; only their page names differ.
         */
        val INSURANCE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REGISTRATION_PREFIX + "LoginPresenter",
            pageName = "${PAGENAME_PREFIX}insurance-login",
            screenRef = "",
        )
        /**
         * The page name is "register:bank:insurance-login-successful".
         */
        val INSURANCE_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REGISTRATION_PREFIX + "LoginPresenter",
            pageName = "${PAGENAME_PREFIX}insurance-login-successful",
            screenRef = "",
        )
        /**
         * The page name is "register:bank:email-confirmation".
         */
        val EMAIL = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REGISTRATION_PREFIX + "EmailConfirmationPresenter",
            pageName = "${PAGENAME_PREFIX}email-confirmation",
            screenRef = "",
        )
        /**
         * The set-password screen and its success event both name PasswordPresenter.
         */
        val PASSWORD = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REGISTRATION_PREFIX + "PasswordPresenter",
            pageName = "${PAGENAME_PREFIX}password",
            screenRef = "",
        )
        /**
         * The only event here with an events list; it adds "REGISTRATION_COMPLETED" to the page
         * view of "register:bank:registration-successful".
         */
        val PASSWORD_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = REGISTRATION_PREFIX + "PasswordPresenter",
            pageName = "${PAGENAME_PREFIX}registration-successful",
            screenRef = "",
            events = listOf("REGISTRATION_COMPLETED"),
        )
    }
}
