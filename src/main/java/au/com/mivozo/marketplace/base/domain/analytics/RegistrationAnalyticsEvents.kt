/*
 * Defines registration-flow analytics: fixed AnalyticsEvent values for screens with no varying
 * data, plus two builder functions that create a new event on each call for the personal-details
 * and contact-details screens, which attach optional values. Page names use this class's own
 * "register:" prefix, except FASTER_WAY_TO_LOG_IN, which has none. START_EVENT goes into the list
 * argument of the personal-details event. END_EVENT goes into the list arguments of the
 * login-successful, login-unsuccessful and registration-successful events. The two error screens
 * also add "JEOPARDY_BUSINESS" and a message from StringResources.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

/**
 * An wrapper around analytic events for registration screens
 */
internal class RegistrationAnalyticsEvents {

    /**
     * The constants here are private except START_EVENT and END_EVENT, which are public so callers
     * can match on those strings.
     */
    companion object {
        /**
         * The package prefix is joined with a simple class name to form each caller class name.
         * For example, it gives "…registration.presenter.RegistrationPasswordPresenter".
         */
        private const val REGISTRATION_PREFIX = "au.com.mivozo.marketplace.presentation.registration.presenter."
        /**
         * Private to this class, so this prefix is used below rather than
         * ElvaVoAnalyticEvents.PAGENAME_PREFIX. Page names come out short, e.g.
         * "register:personal-details".
         */
        private const val PAGENAME_PREFIX = "register:"

        /**
         * START_EVENT is used only by the personal-details builder, so a new event object carries
         * it on every call.
         */
        const val START_EVENT = "REGISTRATION_STARTED"
        const val END_EVENT = "REGISTRATION_COMPLETED"

        /**
         * This event has no "register:" prefix and an empty third argument, unlike the other
         * events in this class.
         */
        val FASTER_WAY_TO_LOG_IN = AnalyticsEvent(
            TrackingType.PAGEVIEW, "faster-way-to-log-in", "", REGISTRATION_PREFIX + "EnableQuickLoginViewModel"
        )
        //Enter full name
        fun buildPersonalDetailsPageAnalyticsEvent(
            errorCode: String? = null,
            vmErrorMessage: String? = null
        ) = AnalyticsEvent(
            TrackingType.PAGEVIEW, "${PAGENAME_PREFIX}personal-details", "REG_001",
            REGISTRATION_PREFIX + "RegistrationPersonalDetailsPresenter", listOf(
                START_EVENT
            ), registerBrand = errorCode, registerType = vmErrorMessage
        )
        // Enter contact details
        fun buildContactDetailsPageAnalyticsEvent(
            errorCode: Long? = null,
            vmErrorMessage: String? = null
        ) = AnalyticsEvent(
            TrackingType.PAGEVIEW, "${PAGENAME_PREFIX}contact-details", "REG_003",
            REGISTRATION_PREFIX
                + "RegistrationContactDetailsViewModel", dateOfBirth = errorCode, postcode = vmErrorMessage
        )

        /**
         * This shares "REG_003" with the contact-details builder. Its caller is the Presenter
         * class, whereas the builder names the ViewModel.
         */
        val EMAIL_IN_USE = AnalyticsEvent(
            TrackingType.PAGEVIEW, "${PAGENAME_PREFIX}email-in-use", "REG_003",
            REGISTRATION_PREFIX
                + "RegistrationContactDetailsPresenter", listOf("JEOPARDY_BUSINESS"), emptyList(), listOf(
                StringResources.emailInUseError
            )
        )


        //Set password page
        val SET_PASSWORD = AnalyticsEvent(
            TrackingType.PAGEVIEW, "${PAGENAME_PREFIX}set-password", "REG_005",
            REGISTRATION_PREFIX + "RegistrationPasswordPresenter"
        )

        /**
         * END_EVENT is listed next to "JEOPARDY_BUSINESS", so a failed login is still recorded as
         * the end of registration.
         */
        val LOGIN_UNSUCCESSFUL = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "${PAGENAME_PREFIX}login-unsuccessful",
            "REG_005",
            REGISTRATION_PREFIX + "RegistrationPasswordPresenter",
            listOf(END_EVENT, "JEOPARDY_BUSINESS"),
            emptyList(),
            listOf(StringResources.loginUnsuccessfulError)
        )

        /**
         * This differs from LOGIN_UNSUCCESSFUL only in its page name, its list of END_EVENT alone,
         * and having no error-message list.
         */
        val LOGIN_SUCCESSFUL = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "${PAGENAME_PREFIX}login-successful",
            "REG_005",
            REGISTRATION_PREFIX + "RegistrationPasswordPresenter",
            listOf(END_EVENT)
        )

        /**
         * This reuses "REG_001", the code of the personal-details screen, while marking completion
         * with END_EVENT.
         */
        val BRAND_CREDENTIALS_COMPLETED =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, "${PAGENAME_PREFIX}registration-successful", "REG_001",
                REGISTRATION_PREFIX + "RegistrationConfirmationPresenter", listOf(
                    END_EVENT
                )
            )
    }

}
