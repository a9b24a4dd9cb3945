/*
 * Defines fixed page-view analytics events for registration and add-policy screens as ready-made
 * AnalyticsEvent values, grouped into two nested objects. Each event pairs a colon-separated page
 * name with the fully qualified name of a presenter class, written as a string. Both nested
 * objects build their page names from the companion's PAGENAME_PREFIX, so every page name here
 * starts with "au:sun:mobileapp:marketplace:". The add-policy events also take their caller class
 * names from the companion's package prefix. Each event is a val in an object, so it is created
 * once, on first use of that object, and then shared.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * An wrapper around analytic events for policy linking screens
 */
internal class ElvaVoAnalyticEvents {

    /**
     * These constants are internal, so other classes in the same module can read them as
     * ElvaVoAnalyticEvents.PAGENAME_PREFIX.
     */
    companion object {
        /**
         * Page names are this prefix plus a section part. For example, Registration's prefix
         * becomes "au:sun:mobileapp:marketplace:registration:".
         */
        internal const val PAGENAME_PREFIX = "au:sun:mobileapp:marketplace:"

        /**
         * This will expect a product linking presenter class name
         */
        internal const val PRODUCT_LINKING_PACKAGE_PREFIX =
            "au.com.mivozo.marketplace.presentation.presentation.elvavo.presenter."
    }

    /**
     * Of the three events here, only REGISTER_BANK_CUSTOMER_SCREEN points at the registration
     * presenter package. The other two write out the elvavo package in full instead of using
     * PRODUCT_LINKING_PACKAGE_PREFIX, so changing that prefix does not move them.
     */
    object Registration {

        /**
         * The nested object reads the companion constant without qualifying it, and the result
         * stays a compile-time constant.
         */
        private const val REGISTRATION_PAGE_NAME_PREFIX = "${PAGENAME_PREFIX}registration:"

        val REGISTER_BANK_CUSTOMER_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${REGISTRATION_PAGE_NAME_PREFIX}mivozo-bank-customer-check", "",
                "au.com.mivozo.marketplace.presentation.registration.presenter.RegisterBankCustomerPresenter"
            )

        val EMAIL_VERIFICATION_SENT_SCREEN = AnalyticsEvent(
            TrackingType.PAGEVIEW, "${REGISTRATION_PAGE_NAME_PREFIX}email-verification-step-block", "",
            "au.com.mivozo.marketplace.presentation.presentation.elvavo.presenter.EmailVerificationSentViewModel"
        )

        val ONE_LAST_STEP_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${REGISTRATION_PAGE_NAME_PREFIX}one-last-step", "",
                "au.com.mivozo.marketplace.presentation.presentation.elvavo.presenter.OneLastStepPresenter"
            )

    }

    /**
     * All seven caller class names here are built from PRODUCT_LINKING_PACKAGE_PREFIX, so changing
     * that constant moves every one of them.
     */
    object AddPolicy {
        private const val ADD_POLICY_PAGE_NAME_PREFIX = "${PAGENAME_PREFIX}add-policy:"
        /**
         * Only this event names the callerClassName argument. The others pass the same value
         * positionally, as the fourth argument.
         */
        val REGISTRATION_BRAND_SELECTION_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${ADD_POLICY_PAGE_NAME_PREFIX}brand-selection", "",
                callerClassName = PRODUCT_LINKING_PACKAGE_PREFIX + "RegistrationBrandSelectionPresenter"
            )

        val TELL_US_YOUR_POLICY_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${ADD_POLICY_PAGE_NAME_PREFIX}tell-us-your-policy", "",
                PRODUCT_LINKING_PACKAGE_PREFIX + "TellUsYourPolicyPresenter"
            )

        /**
         * This shares its caller class with TELL_US_YOUR_POLICY_SCREEN and differs only by the
         * ":error-…" suffix on the page name. The presenter decides which of the two to send.
         */
        val TELL_US_YOUR_POLICY_NOT_FOUND =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                "${ADD_POLICY_PAGE_NAME_PREFIX}tell-us-your-policy:error-policy-not-found-via-polnumber",
                "",
                PRODUCT_LINKING_PACKAGE_PREFIX + "TellUsYourPolicyPresenter"
            )

        /**
         * The string template gives the same result as the "+" concatenation used by the other
         * events.
         */
        val TELL_US_ABOUT_YOURSELF_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${ADD_POLICY_PAGE_NAME_PREFIX}tell-us-more-about-yourself", "",
                "${PRODUCT_LINKING_PACKAGE_PREFIX}TellUsAboutYourselfPresenter"
            )

        val TELL_US_ABOUT_YOURSELF_NOT_FOUND =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                "${ADD_POLICY_PAGE_NAME_PREFIX}tell-us-more-about-yourself:error-policy-not-found-via-custdetails",
                "",
                PRODUCT_LINKING_PACKAGE_PREFIX + "TellUsAboutYourselfPresenter"
            )

        val INSURANCE_ONE_TIME_PASS_VERIFICATION_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${ADD_POLICY_PAGE_NAME_PREFIX}verification-code", "",
                PRODUCT_LINKING_PACKAGE_PREFIX + "InsuranceOneTimePassVerificationPresenter"
            )

        /**
         * The page name sits under "verification-code:", even though the caller is the separate
         * error presenter.
         */
        val PRODUCT_LINKING_ERROR_SCREEN =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                "${ADD_POLICY_PAGE_NAME_PREFIX}verification-code:verification-error-gicop",
                "",
                PRODUCT_LINKING_PACKAGE_PREFIX + "ElvaVoErrorPresenter"
            )

    }

}
