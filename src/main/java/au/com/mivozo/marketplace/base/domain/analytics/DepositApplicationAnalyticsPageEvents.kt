/*
 * Defines the fixed analytics events for the deposit account application flow. All of them are
 * built in the companion object from shared prefixes: each page name is PAGENAME_PREFIX plus a
 * suffix, and each caller class name is DEPOSIT_APPLICATION_PREFIX plus a presenter's simple name.
 * The page-view values are created once, when the companion is first used, and every caller shares
 * them. The one factory builds a new EVENT-typed event on each call, because its brand pair and
 * action type depend on the product name passed in.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class DepositApplicationAnalyticsPageEvents {

    companion object {
        /**
         * Every page name in this file starts with this value, so changing it renames all of them
         * at once.
         */
        private const val PAGENAME_PREFIX = "money:deposit-account-application"
        /**
         * Resolves to "money:deposit-account-application:products". The product page view and the
         * application-started event both use it, so the two report the same page.
         */
        private const val DEPOSIT_APPLICATION_PRODUCTS_PAGENAME = "${PAGENAME_PREFIX}:products"

        // Analytic Workflow States Pagenames
        private const val DEPOSIT_APPLICATION_WORKFLOW_STATE_KYC_UNABLE_TO_PROCEED_CONTINUE_ONLINE_PAGENAME =
            "$PAGENAME_PREFIX:kyc-unable-to-complete-application-continue-online"
        private const val DEPOSIT_APPLICATION_WORKFLOW_STATE_KYC_MEMO_MODE_PAGENAME =
            "$PAGENAME_PREFIX:kyc-memo-mode"
        private const val DEPOSIT_APPLICATION_NOT_AVAILABLE_IN_APP_TWO_ACCOUNT_HOLDERS_PAGENAME =
            "$PAGENAME_PREFIX:not-available-in-app-two-account-holders"
        private const val DEPOSIT_APPLICATION_NOT_AVAILABLE_IN_APP_MORE_THAN_TWO_ACCOUNT_HOLDERS_PAGENAME =
            "$PAGENAME_PREFIX:not-available-in-app-more-than-two-account-holders"
        /**
         * The page name sent ends in "offline-processing-error", not in wording from the
         * constant's name, so search reports by that suffix.
         */
        private const val DEPOSIT_APPLICATION_WORKFLOW_STATE_APPLICATION_SUBMISSION_FAILED_PAGENAME =
            "$PAGENAME_PREFIX:offline-processing-error"

        /**
         * Only the event from buildApplicationStartedAnalyticsEvent puts this name in its events
         * list. None of the page-view values carry it.
         */
        private const val DEPOSIT_APPLICATION_STATUS_STARTED_EVENTNAME = "APPLICATION_STARTED"

        /**
         * Ends with a dot because each presenter's simple name is appended directly to form a
         * fully qualified class name.
         */
        private const val DEPOSIT_APPLICATION_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.deposit.application.presenter."

        /**
         * Shared by every val below. The factory does not use it and passes TrackingType.EVENT
         * itself.
         */
        private val type = TrackingType.PAGEVIEW


        /**
         * Uses the same page name, screenRef and caller as buildApplicationStartedAnalyticsEvent.
         * The two differ in tracking type and in the events, brand and detail fields the factory
         * adds.
         */
        val DEPOSIT_APPLICATION_SELECT_PRODUCT = AnalyticsEvent(
            trackingType = type,
            pageName = DEPOSIT_APPLICATION_PRODUCTS_PAGENAME,
            screenRef = "DEP01",
            callerClassName = "${DEPOSIT_APPLICATION_PREFIX}SelectDepositAccountProductPresenter",
        )

        /**
         * The five workflow-state events share screenRef "DEP03", the tracking type and the same
         * presenter. Only the page name tells them apart in reports.
         */
        val DEPOSIT_APPLICATION_WORKFLOW_STATE_UNABLE_TO_PROCEED_CONTINUE_ONLINE = AnalyticsEvent(
            trackingType = type,
            pageName = DEPOSIT_APPLICATION_WORKFLOW_STATE_KYC_UNABLE_TO_PROCEED_CONTINUE_ONLINE_PAGENAME,
            screenRef = "DEP03",
            callerClassName = "${DEPOSIT_APPLICATION_PREFIX}DepositAccountWorkflowProgressStatePresenter"
        )

        val DEPOSIT_APPLICATION_WORKFLOW_STATE_MEMO_MODE = AnalyticsEvent(
            trackingType = type,
            pageName = DEPOSIT_APPLICATION_WORKFLOW_STATE_KYC_MEMO_MODE_PAGENAME,
            screenRef = "DEP03",
            callerClassName = "${DEPOSIT_APPLICATION_PREFIX}DepositAccountWorkflowProgressStatePresenter"
        )
        val DEPOSIT_APPLICATION_WORKFLOW_STATE_NOT_AVAILABLE_IN_APP_TWO_ACCOUNT_HOLDERS =
            AnalyticsEvent(
                trackingType = type,
                pageName = DEPOSIT_APPLICATION_NOT_AVAILABLE_IN_APP_TWO_ACCOUNT_HOLDERS_PAGENAME,
                screenRef = "DEP03",
                callerClassName = "${DEPOSIT_APPLICATION_PREFIX}DepositAccountWorkflowProgressStatePresenter"
            )
        val DEPOSIT_APPLICATION_WORKFLOW_STATE_NOT_AVAILABLE_IN_APP_MORE_THAN_TWO_ACCOUNT_HOLDERS =
            AnalyticsEvent(
                trackingType = type,
                pageName = DEPOSIT_APPLICATION_NOT_AVAILABLE_IN_APP_MORE_THAN_TWO_ACCOUNT_HOLDERS_PAGENAME,
                screenRef = "DEP03",
                callerClassName = "${DEPOSIT_APPLICATION_PREFIX}DepositAccountWorkflowProgressStatePresenter"
            )
        val DEPOSIT_APPLICATION_WORKFLOW_STATE_APPLICATION_SUBMISSION_FAILED = AnalyticsEvent(
            trackingType = type,
            pageName = DEPOSIT_APPLICATION_WORKFLOW_STATE_APPLICATION_SUBMISSION_FAILED_PAGENAME,
            screenRef = "DEP03",
            callerClassName = "${DEPOSIT_APPLICATION_PREFIX}DepositAccountWorkflowProgressStatePresenter"
        )

        /**
         * Both the brand/product pair and actionType are built as String.format("%s_app",
         * productName), so "saver" gives "saver_app" in each and an empty name gives "_app". The
         * brand and the button label are fixed literals that do not change with the product.
         */
        fun buildApplicationStartedAnalyticsEvent(productName: String) =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = DEPOSIT_APPLICATION_PRODUCTS_PAGENAME,
                screenRef = "DEP01",
                callerClassName = "${DEPOSIT_APPLICATION_PREFIX}SelectDepositAccountProductPresenter",
                events = listOf(DEPOSIT_APPLICATION_STATUS_STARTED_EVENTNAME),
                brandProductPairs = listOf(
                    Pair("examplebrand", String.format("%s_app", productName))
                ),
                eventDetails = AnalyticsEvent.AnalyticsEventDetails(
                    type = "button",
                    label = "Open online now",
                    actionType = String.format("%s_app", productName),
                )
            )

    }
}
