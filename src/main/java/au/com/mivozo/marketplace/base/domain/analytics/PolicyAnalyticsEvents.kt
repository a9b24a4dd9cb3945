/*
 * Builds the AnalyticsEvent values for the policy details screens and the taps on them. The
 * private constants supply shared pieces, and each event joins them: a page name base plus a
 * suffix, and a presenter package plus a class name. Fixed events are created once when the
 * companion object is initialised, and every caller shares them. Builder functions create a new
 * event on each call from brand, product, policy number, payment frequency or document type.
 * Document events take their page suffix and self-service type from getDocumentEmailType and
 * getDocumentEndpoint, and nothing here sends an event; callers pass the results on.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

import app.product.mapping.getDocumentEmailType
import app.product.mapping.getDocumentEndpoint


import policy.DocumentType

/**
 * Has no instance state; every member lives in the companion object and is used without creating
 * an instance.
 */
class PolicyAnalyticsEvents {

    companion object {
        /**
         * These link names are public and are also the linkName values of the add-photo and
         * change-to-email events, so editing one changes both the constant other code reads and
         * what those events report.
         */
        const val ADD_PHOTO_FROM_PHOTOS_LINK_NAME = "Mobile app | risk-detail:add-photo:add-from-photos"
        const val ADD_PHOTO_TAKE_PHOTO_LINK_NAME = "Mobile app | risk-detail:add-photo:take-photo"
        const val CHANGE_TO_EMAIL_LINK_NAME = "Mobile app | END pop | PD | click"
        /**
         * Keep the trailing dot: appending a class name gives a fully qualified name such as
         * "au.com.mivozo.marketplace.presentation.product.presenter.CoverDetailsPresenter".
         */
        private const val POLICY_PREFIX =
            "au.com.mivozo.marketplace.presentation.product.presenter."
        /**
         * Base page name; most page names here are this plus a colon suffix, such as
         * "policy-detail:risk-detail", while the quick action and change-to-email events use it
         * alone.
         */
        private const val POLICY_DETAILS_OVERVIEW = "policy-detail"
        private const val RENEW_POLICY = "renew-policy"
        /**
         * Ends in a colon so the tax invoice events can append "Tapview-Previous" or
         * "Tapview-Current"; this base does not start with POLICY_DETAILS_OVERVIEW.
         */
        private const val DOCUMENT_TAX_INVOICE_PREFIX = "Policy-Detail:TaxInvoice:"
        /**
         * Used as a selfServiceType value, not as a page name.
         */
        private const val DOCUMENT_PDS = "app_get_documents_pds"

        /**
         * Quick action self-service types are this plus ":<Action>:top", giving
         * "Insurance:Policydetails:Quickactions:Claim:top".
         */
        private const val QUICK_ACTIONS_PREFIX = "Insurance:Policydetails:Quickactions"

        /**
         * POLICY_COVER_DETAILS_PAGE and POLICY_UPDATE_COVER_PAGE are the only fixed events here
         * whose screenRef is not empty.
         */
        val POLICY_COVER_DETAILS_PAGE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$POLICY_DETAILS_OVERVIEW:risk-detail",
            screenRef = "POD_008",
            callerClassName = "${POLICY_PREFIX}CoverDetailsPresenter"
        )

        /**
         * This page view also reports SELF_SERVICE_COMPLETED with type app_view_policy, so opening
         * the overview is counted as finished self-service. Brand and product go into a
         * one-element pair list, and the policy number is passed through unchanged.
         */
        fun buildPolicyDetailsPageAnalyticsEvent(
            brand: String,
            productDescription: String,
            policyNumber: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = POLICY_DETAILS_OVERVIEW,
                screenRef = "POD_001",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                events = listOf("SELF_SERVICE_COMPLETED"),
                selfServiceType = "app_view_policy",
                brandProductPairs = listOf(Pair(brand, productDescription)),
                policyNumber = policyNumber,

                )

        /**
         * Shares its page name with the update-started and cancel-started events, so all three are
         * reported against the same page.
         */
        val POLICY_UPDATE_COVER_PAGE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$POLICY_DETAILS_OVERVIEW:update-cover",
            screenRef = "POD_007",
            callerClassName = "${POLICY_PREFIX}UpdateCoverPresenter"
        )

        /**
         * An EVENT rather than a page view, with an empty screenRef. The caller supplies the
         * self-service type, so one builder serves every kind of update.
         */
        fun buildPolicyUpdateStartedAnalyticsEvent(updateSelfServiceType: String): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                callerClassName = "${POLICY_PREFIX}UpdateCoverPresenter",
                pageName = "$POLICY_DETAILS_OVERVIEW:update-cover",
                screenRef = "",
                events = listOf("SELF_SERVICE_STARTED"),
                selfServiceType = updateSelfServiceType
            )

        /**
         * Uses the same caller and page as the update-started event but reports
         * MPA_CANCELLATION_STARTED with type app_cancel_policy.
         */
        val POLICY_CANCEL_STARTED = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            callerClassName = "${POLICY_PREFIX}UpdateCoverPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW:update-cover",
            screenRef = "",
            events = listOf("MPA_CANCELLATION_STARTED"),
            selfServiceType = "app_cancel_policy"
        )

        /**
         * The three quick action events are page views on the bare overview page. They differ only
         * in the action segment of selfServiceType, and each reports SELF_SERVICE_COMPLETED.
         */
        val POLICY_QUICK_ACTIONS_CLAIM = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW",
            screenRef = "",
            selfServiceType = "$QUICK_ACTIONS_PREFIX:Claim:top",
            events = listOf("SELF_SERVICE_COMPLETED"),
        )

        val POLICY_QUICK_ACTIONS_UPDATE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW",
            screenRef = "",
            selfServiceType = "$QUICK_ACTIONS_PREFIX:Update:top",
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        val POLICY_QUICK_ACTIONS_DOCUMENTS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW",
            screenRef = "",
            selfServiceType = "$QUICK_ACTIONS_PREFIX:Documents:top",
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        /**
         * paymentFrequency is inserted into the page name as given; "monthly" yields
         * "policy-detail:update-policy-monthly:modal". The tracking type is PAGEVIEW even though
         * the event listed is ON_CLICK.
         */
        fun buildPolicyQuickActionsUpdate(paymentFrequency: String): AnalyticsEvent =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = "$POLICY_DETAILS_OVERVIEW:update-policy-$paymentFrequency:modal",
                screenRef = "",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                events = listOf("ON_CLICK")
            )

        /**
         * Builds its page name the same way as buildPolicyQuickActionsUpdate, so both calls must
         * receive the same paymentFrequency for the modal view and its Continue tap to share a
         * page. The link name comes from the caller, and the three detail values are fixed.
         */
        fun buildPolicyQuickActionsUpdateContinue(
            paymentFrequency: String,
            linkName: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                TrackingType.EVENT,
                pageName = "$POLICY_DETAILS_OVERVIEW:update-policy-$paymentFrequency:modal",
                screenRef = "",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                linkName = linkName,
                events = listOf("ON_CLICK"),
                eventDetails = AnalyticsEvent.AnalyticsEventDetails("button", "Continue", "update-policy"),

                )

        /**
         * String concatenation yields "Policy-Detail:TaxInvoice:Tapview-Previous". The tax invoice
         * events set no events list or self-service type.
         */
        val POLICY_DOCUMENT_TAX_INVOICE_PREVIOUS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$DOCUMENT_TAX_INVOICE_PREFIX" + "Tapview-Previous",
            screenRef = ""
        )

        val POLICY_DOCUMENT_TAX_INVOICE_CURRENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$DOCUMENT_TAX_INVOICE_PREFIX" + "Tapview-Current",
            screenRef = ""
        )

        /**
         * Completion half of the pay-only renewal: it shares its page name and
         * app_renew_policy_payonly with buildPolicyRenewNowStartedAnalyticsEvent, which lets the
         * two be matched. Unlike the overview builder, it takes no policy number.
         */
        fun buildPolicyRenewNowCompletedAnalyticsEvent(
            brand: String,
            productDescription: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "$POLICY_DETAILS_OVERVIEW:$RENEW_POLICY:Tapview-Renew-Now",
                screenRef = "",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                events = listOf("SELF_SERVICE_COMPLETED"),
                selfServiceType = "app_renew_policy_payonly",
                brandProductPairs = listOf(Pair(brand, productDescription))
            )

        /**
         * Start half of the pair above: it is an EVENT reporting SELF_SERVICE_STARTED, where the
         * completion is a PAGEVIEW.
         */
        fun buildPolicyRenewNowStartedAnalyticsEvent(
            brand: String,
            productDescription: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                TrackingType.EVENT,
                pageName = "$POLICY_DETAILS_OVERVIEW:$RENEW_POLICY:Tapview-Renew-Now",
                screenRef = "",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                brandProductPairs = listOf(Pair(brand, productDescription)),
                events = listOf("SELF_SERVICE_STARTED"),
                selfServiceType = "app_renew_policy_payonly"
            )

        /**
         * Uses its own page suffix and the type app_renew_policy_withchanges. This file builds
         * only its start event.
         */
        fun buildPolicyUpdateAndRenewStartedAnalyticsEvent(
            brand: String,
            productDescription: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                TrackingType.EVENT,
                pageName = "$POLICY_DETAILS_OVERVIEW:$RENEW_POLICY:Tapview-Update-And-Renew",
                screenRef = "",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                brandProductPairs = listOf(Pair(brand, productDescription)),
                events = listOf("SELF_SERVICE_STARTED"),
                selfServiceType = "app_renew_policy_withchanges"
            )

        /**
         * The add-photo sequence is this tap page view, then one of the two button events on the
         * same page, then POLICY_ADD_PHOTO_UPLOADED_SUCCESS on the ":completed" page.
         */
        val POLICY_ADD_PHOTO_TAP_CAMERA_ICON = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW:risk-detail:add-photo:tap",
            screenRef = ""
        )

        /**
         * The two add-photo button events differ only in their detail labels and link name
         * constant.
         */
        val POLICY_ADD_PHOTO_FROM_PHOTOS = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW:risk-detail:add-photo:tap",
            screenRef = "",
            events = listOf("ON_CLICK"),
            eventDetails = AnalyticsEvent.AnalyticsEventDetails("button", "Add from photos", "Add from Photo"),
            linkName = ADD_PHOTO_FROM_PHOTOS_LINK_NAME
        )

        val POLICY_ADD_PHOTO_TAKE_PHOTO = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW:risk-detail:add-photo:tap",
            screenRef = "",
            events = listOf("ON_CLICK"),
            eventDetails = AnalyticsEvent.AnalyticsEventDetails("button", "Take a photo", "Take a Photo"),
            linkName = ADD_PHOTO_TAKE_PHOTO_LINK_NAME
        )

        val POLICY_ADD_PHOTO_UPLOADED_SUCCESS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW:risk-detail:add-photo:completed",
            screenRef = ""
        )

        /**
         * Both the page suffix and selfServiceType are derived from documentType through the two
         * imported mapping functions. Their results are used as returned, without further checks.
         */
        fun buildPolicyDocumentEmailScreenAnalyticsEvent(
            documentType: DocumentType,
            brand: String,
            productDescription: String,
            policyNumber: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                callerClassName = "${POLICY_PREFIX}RequestPolicyDocumentPresenter",
                pageName = "$POLICY_DETAILS_OVERVIEW:${getDocumentEmailType(documentType)}",
                screenRef = "",
                events = listOf("SELF_SERVICE_STARTED"),
                selfServiceType = getDocumentEndpoint(documentType),
                brandProductPairs = listOf(Pair(brand, productDescription)),
                policyNumber = policyNumber,
            )

        /**
         * Identical to the email screen builder except that it reports SELF_SERVICE_COMPLETED. For
         * a given documentType, the started and completed events therefore share page name and
         * self-service type.
         */
        fun buildPolicyDocumentEmailSentAnalyticsEvent(
            documentType: DocumentType,
            brand: String,
            productDescription: String,
            policyNumber: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                callerClassName = "${POLICY_PREFIX}RequestPolicyDocumentPresenter",
                pageName = "$POLICY_DETAILS_OVERVIEW:${getDocumentEmailType(documentType)}",
                screenRef = "",
                events = listOf("SELF_SERVICE_COMPLETED"),
                selfServiceType = getDocumentEndpoint(documentType),
                brandProductPairs = listOf(Pair(brand, productDescription)),
                policyNumber = policyNumber,
            )

        /**
         * Reports only the start of viewing the PDS, as an EVENT with type app_get_documents_pds;
         * this file has no matching completion event.
         */
        fun buildPolicyDocumentPDSAnalyticsEvent(
            brand: String,
            productDescription: String,
            policyNumber: String
        ): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = "$POLICY_DETAILS_OVERVIEW:view-pds",
                screenRef = "",
                callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
                events = listOf("SELF_SERVICE_STARTED"),
                selfServiceType = DOCUMENT_PDS,
                brandProductPairs = listOf(Pair(brand, productDescription)),
                policyNumber = policyNumber,
            )

        /**
         * A tap on the bare overview page that carries CHANGE_TO_EMAIL_LINK_NAME and no event
         * details.
         */
        val POLICY_CHANGE_TO_EMAIL: AnalyticsEvent = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            callerClassName = "${POLICY_PREFIX}PolicyDetailsPresenter",
            pageName = "$POLICY_DETAILS_OVERVIEW",
            screenRef = "",
            events = listOf("ON_CLICK"),
            linkName = CHANGE_TO_EMAIL_LINK_NAME
        )
    }
}
