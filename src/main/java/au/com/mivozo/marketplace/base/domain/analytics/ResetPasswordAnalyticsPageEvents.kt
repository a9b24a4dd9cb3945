/*
 * Defines the reset-password flow's analytics events as shared, fixed AnalyticsEvent values in a
 * companion object, so presenters can send one constant per screen. Each event's page name comes
 * from a screen prefix, and its caller name joins a package prefix to a presenter class name when
 * the companion is initialised. ENTER_DETAILS_PAGE and RESET_PASSWORD_SUCCESS carry the same
 * selfServiceType, with SELF_SERVICE_STARTED and SELF_SERVICE_COMPLETED marking the start and end
 * of the flow. The other page views set only the page name, caller and screen reference.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Analytics data for the reset password screens.
 */
class ResetPasswordAnalyticsPageEvents {

    /**
     * All four *_PREFIX caller constants hold the same package string, so a screen's caller
     * package can change by editing only its own constant.
     */
    companion object {
        private const val ENTER_DETAILS_PAGENAME_PREFIX = "reset-password:enter-details"
        private const val ENTER_DETAILS_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."

        private const val ENTER_CUSTOMER_ID_PAGENAME_PREFIX = "reset-password:enter-cid"
        private const val ENTER_CUSTOMER_ID_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."

        private const val NEW_PASSWORD_PAGENAME_PREFIX = "reset-password:reset-password-inputpass"
        private const val NEW_PASSWORD_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."

        private const val RESET_PASSWORD_VERIFICATION_CODE_PAGENAME_PREFIX = "reset-password:enter-otp-code"
        private const val RESET_PASSWORD_VERIFICATION_CODE_PREFIX =
            "au.com.mivozo.marketplace.presentation.login.presenter."

        /**
         * The pageName is the bare prefix with no "-page" suffix, unlike the customer-id and
         * verification-code pages, and the caller resolves to
         * "au.com.mivozo.marketplace.presentation.login.presenter.ForgotPasswordPresenter".
         */
        val ENTER_DETAILS_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = ENTER_DETAILS_PAGENAME_PREFIX,
            callerClassName = "${ENTER_DETAILS_PREFIX}ForgotPasswordPresenter",
            screenRef = "PAR_001",
            selfServiceType = "app_reset_password",
            events = listOf("SELF_SERVICE_STARTED")
        )

        /**
         * The pageName resolves to "reset-password:enter-cid-page". The caller is the same as
         * ENTER_DETAILS_PAGE, so only pageName and screenRef tell these two screens apart.
         */
        val ENTER_CUSTOMER_ID_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$ENTER_CUSTOMER_ID_PAGENAME_PREFIX-page",
            callerClassName = "${ENTER_CUSTOMER_ID_PREFIX}ForgotPasswordPresenter",
            screenRef = "PAR_004"
        )

        val RESET_PASSWORD_VERIFICATION_CODE_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$RESET_PASSWORD_VERIFICATION_CODE_PAGENAME_PREFIX-page",
            callerClassName = "${RESET_PASSWORD_VERIFICATION_CODE_PREFIX}OneTimePasswordVerificationPresenter",
            screenRef = "PAR_005"
        )

        val NEW_PASSWORD_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = NEW_PASSWORD_PAGENAME_PREFIX,
            callerClassName = "${NEW_PASSWORD_PREFIX}NewPasswordPresenter",
            screenRef = "PAR_003"
        )

        /**
         * Sent as an EVENT rather than a page view, it reuses the new-password page name and
         * caller with an empty screenRef.
         */
        val RESET_PASSWORD_SUCCESS = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = NEW_PASSWORD_PAGENAME_PREFIX,
            callerClassName = "${NEW_PASSWORD_PREFIX}NewPasswordPresenter",
            screenRef = "",
            selfServiceType = "app_reset_password",
            events = listOf("SELF_SERVICE_COMPLETED")
        )
    }
}
