/*
 * Collects analytics events for the claim lodgement, claim list and claim details screens. Fixed
 * page views are companion-object values shared by every caller. Events that carry a brand,
 * product, claim number or policy number are built by functions that return a new AnalyticsEvent
 * on each call. Every caller class name is the presenter package prefix plus a presenter class
 * name.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ClaimAnalyticsEvents {

    companion object {

        private const val EMPTY_SCREEN_REF = ""

        /**
         * Ends in a dot so each presenter name can be appended directly, for example giving
         * au.com.mivozo.marketplace.presentation.claim.presenter.ClaimDetailsPresenter.
         */
        private const val CLAIM_PREFIX =
            "au.com.mivozo.marketplace.presentation.claim.presenter."

        val CLAIM_INTRODUCTION_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "claim-lodgement:introduction",
            screenRef = "PCL_001",
            callerClassName = CLAIM_PREFIX +
                    "ClaimIntroductionPresenter"
        )

        val CLAIM_SELECT_POLICY_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "claim:select-policy",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CLAIM_PREFIX +
                    "SelectPolicyPresenter"
        )

        /**
         * Reports the enter-date-of-incident page name, the same one buildStartClaimAnalyticsEvent
         * uses, under the ClaimLodgementSummaryPresenter caller.
         */
        val CLAIM_LODGEMENT_SUMMARY_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "claim-lodgement:enter-date-of-incident",
            screenRef = "PCL_003",
            callerClassName = CLAIM_PREFIX +
                    "ClaimLodgementSummaryPresenter"
        )

        val ACTIVE_CLAIM_LIST_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "claim-list",
            screenRef = "CLS_003",
            callerClassName = CLAIM_PREFIX +
                    "ActiveClaimListPresenter"
        )

        val CLAIM_DETAILS_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "claim-details",
            screenRef = "VCD_001",
            callerClassName = CLAIM_PREFIX +
                    "ClaimDetailsPresenter"
        )

        /**
         * Returns a new event on each call and wraps brand and productDescription as the single
         * pair in brandProductPairs. All three arguments are passed through as given, with no
         * checks.
         */
        fun buildClaimPayExcessStartedAnalyticsEvent(
            brand: String,
            productDescription: String,
            claimNumber: String
        ) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = "claim-details",
            events = listOf("SELF_SERVICE_STARTED"),
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CLAIM_PREFIX +
                    "ClaimDetailsPresenter",
            selfServiceType = "app_claim_excess_payment",
            brandProductPairs = listOf(Pair(brand, productDescription)),
            claimNumber = claimNumber
        )

        /**
         * Matches buildClaimPayExcessStartedAnalyticsEvent field for field, except that it is a
         * page view and marks SELF_SERVICE_COMPLETED. A started and completed pair for one claim
         * therefore shares page name, selfServiceType and claimNumber.
         */
        fun buildClaimPayExcessCompletedAnalyticsEvent(
            brand: String,
            productDescription: String,
            claimNumber: String
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "claim-details",
            events = listOf("SELF_SERVICE_COMPLETED"),
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CLAIM_PREFIX +
                    "ClaimDetailsPresenter",
            selfServiceType = "app_claim_excess_payment",
            brandProductPairs = listOf(Pair(brand, productDescription)),
            claimNumber = claimNumber
        )

        /**
         * Sets policyNumber and leaves claimNumber out, and logs a started self-service on the
         * enter-date-of-incident page under the lodgement summary caller.
         */
        fun buildStartClaimAnalyticsEvent(
            brand: String,
            productDescription: String,
            policyNumber: String
        ) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = "claim-lodgement:enter-date-of-incident",
            events = listOf("SELF_SERVICE_STARTED"),
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CLAIM_PREFIX +
                    "ClaimLodgementSummaryPresenter",
            selfServiceType = "app_claim_lodgement_MAC",
            brandProductPairs = listOf(Pair(brand, productDescription)),
            policyNumber = policyNumber
        )

        /**
         * Builds a generic started event for claim details actions. The caller supplies
         * selfServiceType, and no brand, product, claim or policy data is attached.
         */
        fun buildClaimActionAnalyticsEvent(selfServiceType: String) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = "claim-details",
            events = listOf("SELF_SERVICE_STARTED"),
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CLAIM_PREFIX +
                    "ClaimDetailsPresenter",
            selfServiceType = selfServiceType
        )
    }
}
