/*
 * Defines the analytics events for the transactions screen. Every event names the transactions
 * presenter class as its caller and uses PAGENAME_PREFIX, either directly or through
 * TRANSACTIONS_VIEW.pageName. The fixed events are created once in the companion object and
 * shared. The builder functions return a new AnalyticsEvent on each call, joining fixed text with
 * values from the caller. Page views use TrackingType.PAGEVIEW, and the carbon footprint clicks
 * use TrackingType.EVENT with "ON_CLICK". No state changes after set-up, so no call order is
 * required.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

internal class TransactionsEvents {

    companion object {
        private const val PAGENAME_PREFIX = "money:transactions"
        private const val TRANSACTIONS_PREFIX = "au.com.mivozo.marketplace.presentation.banking.transactions.presenter."
        private const val CLICK_MERCHANT_PAYMENT_TRANSACTION_EMISSION = "|Merchant Payment|transaction emission"
        private const val CLICK_CARBON_FOOTPRINT_CLOSE = "Transaction history | Carbon footprint | Got it"
        private const val CLICK_CARBON_FOOTPRINT_LEARN_MORE = "|Learn more |transaction emission"
        private const val CLICK_TRANSACTIONS_PREFIX = "SunApp"
        private const val EMPTY_SCREEN_REF = ""

        /**
         * The SelsaVan builders below reuse this event's pageName, so changing PAGENAME_PREFIX
         * also moves those events.
         */
        val TRANSACTIONS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter"
        )
        /**
         * Appends ":pending" to the prefix, which gives the page name
         * "money:transactions:pending".
         */
        val PENDING_TRANSACTIONS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$PAGENAME_PREFIX:pending",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter"
        )

        private const val QUICK_BALANCE_SET_TAG = "Money:BraraVio:Set"
        private const val QUICK_BALANCE_REMOVED_TAG = "Money:BraraVio:Remove"

        /**
         * This event and the one below are both typed PAGEVIEW and carry "SELF_SERVICE_COMPLETED".
         * They differ only in their linkName tag.
         */
        val EVENT_QUICK_BALANCE_SET = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            screenRef = EMPTY_SCREEN_REF,
            linkName = QUICK_BALANCE_SET_TAG
        )

        val EVENT_QUICK_BALANCE_REMOVED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            screenRef = EMPTY_SCREEN_REF,
            linkName = QUICK_BALANCE_REMOVED_TAG
        )

        /**
         * Uses a fixed link name. It is not built from CLICK_TRANSACTIONS_PREFIX like the two
         * click builders that follow.
         */
        val CARBON_FOOTPRINT_CLOSE = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = PAGENAME_PREFIX,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = CLICK_CARBON_FOOTPRINT_CLOSE
        )

        /**
         * Builds linkName by string interpolation. For eA = "X" it is "SunApp |X|Learn more
         * |transaction emission". A null eA is inserted as the text "null".
         */
        fun buildCarbonFootprintLearnMoreAnalyticsEvent(
            eA: String?
        ) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = PAGENAME_PREFIX,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            screenRef = EMPTY_SCREEN_REF,
            events = listOf(
                "ON_CLICK"
            ),
            linkName = "$CLICK_TRANSACTIONS_PREFIX |$eA$CLICK_CARBON_FOOTPRINT_LEARN_MORE"
        )

        /**
         * Follows the same pattern as the learn-more builder. For eA = "X", linkName is "SunApp
         * |X|Merchant Payment|transaction emission".
         */
        fun buildMerchantPaymentTransactionEmissionAnalyticsEvent(
            eA: String?
        ) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = PAGENAME_PREFIX,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            screenRef = EMPTY_SCREEN_REF,
            events = listOf(
                "ON_CLICK"
            ),
            linkName = "$CLICK_TRANSACTIONS_PREFIX |$eA$CLICK_MERCHANT_PAYMENT_TRANSACTION_EMISSION"
        )

        /**
         * Unlike the carbon builders, this one uses eA as the whole linkName, with no prefix
         * added. nbcOfferId is stored as selsaVanInteractionId.
         */
        fun buildTransactionSelsaVanEvent(
            nbcOfferId: String?,
            eA: String?
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = TRANSACTIONS_VIEW.pageName,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            events = listOf("ON_CLICK"),
            linkName = eA,
            selsaVanInteractionId = nbcOfferId
        )

        /**
         * All parameters default to null, so callers can pass any subset of them. sEvent goes to
         * jeopardyMessageStrings, sChannel to nextBestConversationsList and sAction to
         * selsaVanInteractionId. events is always "JEOPARDY_BUSINESS", and no linkName is set.
         */
        fun buildSelsaVanPageAnalyticsEvent(
            sChannel: String? = null,
            sEvent: List<String>? = null,
            sAction: String? = null
        ) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = TRANSACTIONS_VIEW.pageName,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = TRANSACTIONS_PREFIX + "TransactionsPresenter",
            jeopardyMessageStrings = sEvent,
            nextBestConversationsList = sChannel,
            events = listOf(
                "JEOPARDY_BUSINESS"
            ),
            selsaVanInteractionId = sAction
        )
    }
}
