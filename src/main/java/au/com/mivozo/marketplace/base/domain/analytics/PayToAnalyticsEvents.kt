/*
 * Defines a fixed catalogue of PayTo analytics events as shared AnalyticsEvent values for callers
 * to hand to tracking; nothing here sends or records them. Private string constants supply page
 * names, link names and class-name prefixes, and each public event is built from them once, when
 * the companion object is first used. Every event is typed TrackingType.PAGEVIEW and uses the same
 * screen reference. An event counts as a click when it also carries events = ["ON_CLICK"] and a
 * linkName. Screens that log both a view and a click use two events with the same pageName, so
 * changing a shared page-name constant moves both together.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class PayToAnalyticsEvents {

    /**
     * Holding every value in the companion lets callers read them as PayToAnalyticsEvents.NAME
     * with no instance. Each val is built once, so every reader of a name gets the same
     * AnalyticsEvent object.
     */
    companion object {
        /**
         * Passed as screenRef by every event below, so changing it changes the screen reference of
         * all of them at once.
         */
        private const val EMPTY_SCREEN_REF = ""
        /**
         * Despite its name this is a link name, not an event. It is the linkName of all eight
         * receipt click events, so those events differ from one another only by pageName.
         */
        private const val PAYTO_RECEIPT_CLICK_EVENT =
            "SunApp|PayTo|View agreement"
        /**
         * Page name used only by PAYTO_STARTED_CLICK_EVENT. Unlike the other page names here, it
         * sits outside the money:payto: group.
         */
        private const val PAYTO_STARTED_EVENT_NAME = "money:manage"
        /**
         * The trailing dot matters: appending a simple name such as
         * OneTimePasswordVerificationPresenter yields a fully qualified class name for the three
         * step-up events. Without the dot, the package and the class name would run together.
         */
        private const val PAY_TO_STEP_UP_CLASS_NAME_PREFIX =
            "au.com.mivozo.marketplace.base.presentation.identity.presenter."

        /**
         * Used only to build callerClassName values, not page names. For example, PAGE_NAME_PREFIX
         * + "PayToListViewModel" gives
         * au.com.mivozo.marketplace.presentation.banking.payto.viewmodel.PayToListViewModel. These
         * are plain strings rather than class references, so moving or renaming a view model does
         * not update them.
         */
        private const val PAGE_NAME_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.payto.viewmodel."

        /**
         * The active and inactive list views share one caller class and differ only by these two
         * page names.
         */
        private const val PAYTO_LIST_ACTIVE_PAGE_NAME =
            "money:payto:active"
        private const val PAYTO_LIST_INACTIVE_PAGE_NAME =
            "money:payto:inactive"
        /**
         * The authorisation-request and view-details pages are both attributed to
         * PayToDetailsViewModel, so only the page name tells them apart.
         */
        private const val PAYTO_DETAILS_AUTHORISATION_REQUEST_PAGE_NAME =
            "money:payto:authorisation_request"
        private const val PAYTO_DETAILS_VIEW_DETAILS_PAGE_NAME =
            "money:payto:viewdetails"
        /**
         * Each receipt page name from here down to the account-update one is used twice: once by a
         * page-view event and once by the matching click event.
         */
        private const val PAYTO_RECEIPT_AUTHORISE_PAGE_NAME =
            "money:payto:authorisation_confirmation"
        private const val PAYTO_RECEIPT_DECLINE_PAGE_NAME =
            "money:payto:agreement_decline"
        private const val PAYTO_RECEIPT_AMEND_AUTHORISE_PAGE_NAME =
            "money:payto:amend_confirmation"
        private const val PAYTO_RECEIPT_AMEND_DECLINE_PAGE_NAME =
            "money:payto:amend_decline"
        private const val PAYTO_RECEIPT_RESUME_PAGE_NAME =
            "money:payto:resumeconfirmation"
        private const val PAYTO_RECEIPT_PAUSE_PAGE_NAME =
            "money:payto:pause_confirmation"
        private const val PAYTO_RECEIPT_CANCEL_PAGE_NAME =
            "money:payto:cancel_confirmation"
        private const val PAYTO_RECEIPT_ACCOUNT_UPDATE_PAGE_NAME =
            "money:payto:account_update_confirmation"
        /**
         * Shared by all three step-up events, which are told apart only by their link names.
         */
        private const val PAYTO_STEP_UP_PAGE_NAME = "money:payto:verificationCode"

        /**
         * Click on the PayTo entry of the manage banking screen.
         */
        val PAYTO_STARTED_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_STARTED_EVENT_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "au.com.mivozo.marketplace.presentation.banking.manage.presenter.ManageAccountsPresenter",
            events = listOf("ON_CLICK"),
            linkName = "SunApp|managebanking|PayTo"
        )

        /**
         * Page-view events like this one pass no events or linkName, leaving those to the
         * AnalyticsEvent constructor defaults.
         */
        val PAYTO_LIST_ACTIVE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_LIST_ACTIVE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToListViewModel",
        )

        val PAYTO_LIST_INACTIVE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_LIST_INACTIVE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToListViewModel",
        )

        val PAYTO_DETAILS_AUTHORISATION_REQUEST_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_DETAILS_AUTHORISATION_REQUEST_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToDetailsViewModel",
        )

        val PAYTO_DETAILS_VIEW_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_DETAILS_VIEW_DETAILS_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToDetailsViewModel",
        )

        /**
         * The cancel and pause page views are both attributed to MileRexViewModel, and they use
         * inline page names rather than constants.
         */
        val PAYTO_CANCEL_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "money:payto:cancel_agreement",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "MileRexViewModel",
        )

        val PAYTO_PAUSE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "money:payto:pausePayto",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "MileRexViewModel",
        )

        /**
         * Typed PAGEVIEW yet marked as a click through ON_CLICK. It shares its link name with the
         * next event, so only pageName separates the two.
         */
        val PAYTO_MANAGE_IMPACT_TO_PAYMENTS_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "money:payto:cancel_impacttopayment",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "MileRexTermsViewModel",
            events = listOf("ON_CLICK"),
            linkName = "SunApp|PayTo|I understand",
        )

        /**
         * Same caller class and link name as the impact-to-payments event; only this page name
         * differs.
         */
        val PAYTO_MANAGE_CONTRACTUAL_AGREEMENT_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "money:payto:Your_contractual_agreement",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "MileRexTermsViewModel",
            events = listOf("ON_CLICK"),
            linkName = "SunApp|PayTo|I understand",
        )

        val PAYTO_LINKED_ACCOUNT_OR_PAYID_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "money:payto:changelinkedaccount:payid",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToLinkedAccountAndPayIdViewModel",
        )

        /**
         * Attributed to PayToListViewModel, the same caller as the list views. Its page name omits
         * the payto segment that the other PayTo page names here carry.
         */
        val PAYTO_LINKED_CLOSE_PAYID_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "money:closepayId",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToListViewModel",
        )

        /**
         * Receipt events come in pairs that share a page name: a page view, and a click that adds
         * ON_CLICK and the shared receipt link name. Adding a receipt outcome means adding a
         * page-name constant and both events.
         */
        val PAYTO_RECEIPT_AUTHORISE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_AUTHORISE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        /**
         * Matches the event above field for field, apart from events and linkName.
         */
        val PAYTO_RECEIPT_AUTHORISE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_AUTHORISE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        val PAYTO_RECEIPT_DECLINE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_DECLINE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        val PAYTO_RECEIPT_DECLINE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_DECLINE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        /**
         * Amendment outcomes have their own page names, so authorising an amendment is reported
         * separately from a first authorisation under PAYTO_RECEIPT_AUTHORISE_PAGE_NAME.
         */
        val PAYTO_RECEIPT_AMEND_AUTHORISE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_AMEND_AUTHORISE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        val PAYTO_RECEIPT_AMEND_AUTHORISE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_AMEND_AUTHORISE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        val PAYTO_RECEIPT_AMEND_DECLINE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_AMEND_DECLINE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        val PAYTO_RECEIPT_AMEND_DECLINE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_AMEND_DECLINE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        /**
         * Uses PAYTO_RECEIPT_CANCEL_PAGE_NAME, which is distinct from the cancel_agreement page
         * name of PAYTO_CANCEL_PAGE_VIEW_EVENT. The two cancel-related events therefore never
         * collide.
         */
        val PAYTO_RECEIPT_CANCEL_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_CANCEL_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        val PAYTO_RECEIPT_CANCEL_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_CANCEL_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        /**
         * Likewise, the pause receipt page name differs from the pausePayto name used by
         * PAYTO_PAUSE_PAGE_VIEW_EVENT.
         */
        val PAYTO_RECEIPT_PAUSE_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_PAUSE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        val PAYTO_RECEIPT_PAUSE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_PAUSE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        val PAYTO_RECEIPT_RESUME_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_RESUME_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        val PAYTO_RECEIPT_RESUME_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_RESUME_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        /**
         * Named for a change of account, but it reports the account-update confirmation page name.
         */
        val PAYTO_RECEIPT_CHANGE_ACCOUNT_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_ACCOUNT_UPDATE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel"
        )

        /**
         * The last receipt click event. Like the other seven, it has the same linkName and caller
         * class, so pageName is its only distinguishing field.
         */
        val PAYTO_RECEIPT_CHANGE_ACCOUNT_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_RECEIPT_ACCOUNT_UPDATE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAGE_NAME_PREFIX + "PayToReceiptViewModel",
            events = listOf("ON_CLICK"),
            linkName = PAYTO_RECEIPT_CLICK_EVENT
        )

        // Step-up (one-time password verification) start event
        val PAYTO_STEP_UP_PAGE_START_UP_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_STEP_UP_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAY_TO_STEP_UP_CLASS_NAME_PREFIX + "OneTimePasswordVerificationPresenter",
            events = listOf("ON_CLICK"),
            linkName = "SunApp|PayTo|StepupProcess"
        )

        // Step-up resend code click
        val PAYTO_STEP_UP_RESEND_CODE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_STEP_UP_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAY_TO_STEP_UP_CLASS_NAME_PREFIX + "OneTimePasswordVerificationPresenter",
            events = listOf("ON_CLICK"),
            linkName = "SunApp|PayTo|ResendVerificationCode"
        )

        // Step-up call us click
        val PAYTO_STEP_UP_CALL_US_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAYTO_STEP_UP_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAY_TO_STEP_UP_CLASS_NAME_PREFIX + "OneTimePasswordVerificationPresenter",
            events = listOf("ON_CLICK"),
            linkName = "SunApp|PayTo|CallUs"
        )
    }
}
