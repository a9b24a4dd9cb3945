package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Analytics data for the reset password screens.
 */
class ResetPasswordAnalyticsPageEvents {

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

        val ENTER_DETAILS_PAGE = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = ENTER_DETAILS_PAGENAME_PREFIX,
            companyIsentCallerFile = "${ENTER_DETAILS_PREFIX}ForgotPasswordPresenter",
            companyIsentCallerID = "PAR_001",
            appSpotName = "app_reset_password",
            companyIsentEvent = listOf("SELF_SERVICE_STARTED")
        )

        val ENTER_CUSTOMER_ID_PAGE = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "$ENTER_CUSTOMER_ID_PAGENAME_PREFIX-page",
            companyIsentCallerFile = "${ENTER_CUSTOMER_ID_PREFIX}ForgotPasswordPresenter",
            companyIsentCallerID = "PAR_004"
        )

        val RESET_PASSWORD_VERIFICATION_CODE_PAGE = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "$RESET_PASSWORD_VERIFICATION_CODE_PAGENAME_PREFIX-page",
            companyIsentCallerFile = "${RESET_PASSWORD_VERIFICATION_CODE_PREFIX}OneTimePasswordVerificationPresenter",
            companyIsentCallerID = "PAR_005"
        )

        val NEW_PASSWORD_PAGE = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = NEW_PASSWORD_PAGENAME_PREFIX,
            companyIsentCallerFile = "${NEW_PASSWORD_PREFIX}NewPasswordPresenter",
            companyIsentCallerID = "PAR_003"
        )

        val RESET_PASSWORD_SUCCESS = AnalyticsEvent(
            type = TrackingType.EVENT,
            companyIsentPageName = NEW_PASSWORD_PAGENAME_PREFIX,
            companyIsentCallerFile = "${NEW_PASSWORD_PREFIX}NewPasswordPresenter",
            companyIsentCallerID = "",
            appSpotName = "app_reset_password",
            companyIsentEvent = listOf("SELF_SERVICE_COMPLETED")
        )
    }
}
