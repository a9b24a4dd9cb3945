/*
 * Defines a fixed set of analytics event descriptors for the PayID screens, held in a companion
 * object so callers read them without an instance. Each AnalyticsEvent is built from shared
 * constants: the page name is "money:manage:" plus a screen path, and the caller class name is a
 * package prefix plus a presenter name. All values are built once, when the companion is
 * initialized, and never change. Every entry is a page view except
 * PAYID_OTP_LINKED_ACCOUNT_COMPLETED, which uses TrackingType.EVENT.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

@StabilityInferred(parameters = 0)
class PayIdAnalyticsEvents {

    companion object {

        /**
         * Shared by every pageName below, so changing it renames all tracked pages at once; for
         * example, "create-pay-id:verify" becomes "money:manage:create-pay-id:verify".
         */
        private const val PAGENAME_PREFIX = "money:manage:"
        /**
         * Joined directly to a class name with no separator, so it must keep its trailing dot.
         */
        private const val PAYID_PREFIX =
            "au.com.mivozo.marketplace.presentation.payid.presenter."
        /**
         * Every event below passes this same screenRef.
         */
        private const val EMPTY_SCREEN_REF = ""

        private const val SELF_SERVICE_TYPE_REGISTERED_PAYID_CLOSED = "Money:PayID:Closed"
        private const val SELF_SERVICE_TYPE_PAYID_UPDATED = "Money:PayID:Updated"
        /**
         * PAYID_LIST_PAGE and CANDIDATE_PAYID_LIST_PAGE write the same text as literals, so
         * editing this constant changes only PAYID_SUCCESSFULLY_CREATED_PAGE.
         */
        private const val SELF_SERVICE_TYPE_CANDIDATE_PAYID = "Money:PayID:Create"

        /**
         * Shares its pageName with CANDIDATE_PAYID_LIST_PAGE and PAYID_UNAVAILABLE_STATE_PAGE;
         * only callerClassName and the extra fields tell the three apart.
         */
        val PAYID_LIST_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}RegisteredPayIdListPresenter",
            selfServiceType = "Money:PayID:Create",
        )

        val CANDIDATE_PAYID_LIST_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}CandidatePayIdListPresenter",
            selfServiceType = "Money:PayID:Create",
        )

        val PAYID_TERMS_AND_CONDITIONS_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}pay-id:terms-and-conditions",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}PayIdTermsAndConditionsPresenter"
        )

        val CANDIDATE_PAYID_LANDING_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}pay-id",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}RegisterPayIdLandingPresenter"
        )

        val CANDIDATE_PAYID_ACCOUNT_LIST_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id:link",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}PayIdAccountListPresenter"
        )

        /**
         * Adds a JEOPARDY_BUSINESS event and an error message, both read from StringResources when
         * the companion is initialized.
         */
        val PAYID_UNAVAILABLE_STATE_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}PayIdUnavailableStatePresenter",
            events = listOf("JEOPARDY_BUSINESS"),
            jeopardyMessages = listOf(StringResources.payIdErrorService),
        )

        /**
         * Uses the same presenter as PAYID_OTP_INVALID_VERIFICATION_CODE; the two differ by
         * pageName and the jeopardy fields.
         */
        val PAYID_OTP_VERIFICATION_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id:verify",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}OneTimePasswordVerificationPresenter"
        )

        val PAYID_SUCCESSFULLY_CREATED_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id:completed",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}ManageCandidatePayIdPresenter",
            selfServiceType = SELF_SERVICE_TYPE_CANDIDATE_PAYID
        )

        /**
         * Still a page view, with ":jeopardy_business" appended to the create path and the same
         * error message as the unavailable state.
         */
        val PAYID_OTP_INVALID_VERIFICATION_CODE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}create-pay-id:jeopardy_business",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}OneTimePasswordVerificationPresenter",
            events = listOf("JEOPARDY_BUSINESS"),
            jeopardyMessages = listOf(StringResources.payIdErrorService),
        )

        /**
         * This, PAYID_OTP_LINKED_ACCOUNT_COMPLETED and MANAGE_PAYID_VIEW share one presenter and
         * differ by pageName and selfServiceType.
         */
        val PAYID_SUCCESSFULLY_CLOSED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}edit-pay-id:closed",
            selfServiceType = SELF_SERVICE_TYPE_REGISTERED_PAYID_CLOSED,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}ManageRegisteredPayIdPresenter",
        )

        val PAYID_OTP_LINKED_ACCOUNT_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = "${PAGENAME_PREFIX}edit-pay-id:link-updated",
            selfServiceType = SELF_SERVICE_TYPE_PAYID_UPDATED,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}ManageRegisteredPayIdPresenter",
        )


        val MANAGE_PAYID_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}edit-pay-id",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}ManageRegisteredPayIdPresenter",
        )

        /**
         * Same presenter as CANDIDATE_PAYID_ACCOUNT_LIST_PAGE, but under the edit path instead of
         * the create path.
         */
        val PAYID_EDIT_LINKED_ACCOUNTS_LIST_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}edit-pay-id:link",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAYID_PREFIX}PayIdAccountListPresenter"
        )
    }
}
