/*
 * Holds the fixed page-view events for the pay-later screens. Each is an AnalyticsEvent with
 * TrackingType.PAGEVIEW, an empty third argument and a presenter class name under
 * BUY_NOW_PAY_LATER_PREFIX. Page names are built by joining a section prefix with PAY_LATER and an
 * optional suffix. There are no builder functions, so every event is one shared instance.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class JalroBexAnalyticsEvents {
    companion object {
        private const val EMPTY_SCREEN_REF = ""
        /**
         * These three prefixes end in a colon, so templates append PAY_LATER directly:
         * "money:account-information:" plus "pay-later" gives
         * "money:account-information:pay-later".
         */
        private const val PAGENAME_PREFIX_TRANSACTION = "money:transactions:"
        private const val PAGENAME_PREFIX_ACCOUNT_DETAILS = "money:account-information:"
        private const val PAGENAME_PREFIX_TRANSACTION_DETAILS = "money:transaction-details:"
        /**
         * Unlike the prefixes above, this one already contains "pay-later" and has no trailing
         * colon, so the date-changed event supplies its own ":" separator.
         */
        private const val PAGENAME_PREFIX_NEXT_PAYMENTS = "money:transaction-details:pay-later:next-payment"
        private const val PAY_LATER = "pay-later"

        private const val BUY_NOW_PAY_LATER_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.jalrobex.presenter."

        /**
         * Resolves to "money:transaction-details:pay-later:next-payment:date-changed".
         */
        val BUY_NOW_PAY_LATER_NEXT_PAYMENT_DATE_CHANGED = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_NEXT_PAYMENTS:date-changed",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexNextPaymentsPresenter"
        )

        val BUY_NOW_PAY_LATER_NEXT_PAYMENT_PAGE_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            PAGENAME_PREFIX_NEXT_PAYMENTS,
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexNextPaymentsPresenter"
        )

        val BUY_NOW_PAY_LATER_ACCOUNT_DETAILS_PAGE_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_ACCOUNT_DETAILS$PAY_LATER",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexAccountDetailsPresenter"
        )

        val BUY_NOW_PAY_LATER_CALCULATE_PAYMENTS_PAGE_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_ACCOUNT_DETAILS$PAY_LATER:calculate",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexCalculatePaymentsPresenter"
        )

        /**
         * The active and completed tabs share one presenter; only the ":completed" suffix on the
         * page name separates them.
         */
        val BUY_NOW_PAY_LATER_ACTIVE_TAB = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_TRANSACTION$PAY_LATER",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexTransactionsPresenter"
        )

        val BUY_NOW_PAY_LATER_COMPLETED_TAB = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_TRANSACTION$PAY_LATER:completed",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexTransactionsPresenter"
        )

        val BUY_NOW_PAY_LATER_TRANSACTION_DETAILS_PAGE_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_TRANSACTION_DETAILS$PAY_LATER",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexTransactionDetailsPresenter"
        )

        /**
         * Shares the presenter of the transaction details view, and ":payment-complete" after
         * "pay-later" distinguishes the two page names.
         */
        val BUY_NOW_PAY_LATER_TRANSACTION_DETAILS_PAYMENT_COMPLETE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            "$PAGENAME_PREFIX_TRANSACTION_DETAILS$PAY_LATER:payment-complete",
            EMPTY_SCREEN_REF,
            BUY_NOW_PAY_LATER_PREFIX + "JalroBexTransactionDetailsPresenter"
        )
    }
}
