/*
 * Builds the analytics records for the transaction details screen. These are a page view for the
 * screen, a page view with :cardholder appended to its page name, and click events for merchant
 * contact details, the something-not-right and didn't-make-this-transaction links, and the carbon
 * footprint information. Every builder makes a new AnalyticsEvent with the same caller class and
 * an empty screen reference, differing in tracking type, page name, link name and events list.
 * Only the carbon footprint builder takes input, splicing the merchant name into its link name;
 * the rest are fixed.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class TransactionDetailsEvents {
    companion object {
        private const val TRANSACTION_DETAILS_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.transactiondetails.viewmodel."

        /**
         * Used whole as the page name for every event here, and as the base for the cardholder
         * page name.
         */
        private const val PAGENAME_PREFIX = "au:sun:mobileapp:marketplace:money:transaction-details"

        private const val TRANSACTION_DETAILS_CLASSNAME =
            "${TRANSACTION_DETAILS_PREFIX}TransactionDetailsViewModel"

        private const val CLICK_SOMETHING_NOT_RIGHT = "SunApp|Transaction Details|Something not right?"
        /**
         * Merchant information link names separate their segments with spaced pipes, while the
         * SunApp ones use bare pipes.
         */
        private const val CLICK_EMAIl_LINK_NAME = "Transaction details | Merchant information | Email"
        private const val CLICK_PHONE_NUMBER_LINK_NAME = "Transaction details | Merchant information | PhoneNumber"
        private const val CLICK_WEBSITE_LINK_NAME = "Transaction details | Merchant information | Website"
        private const val CLICK_DAY_TIME_LINK_NAME = "Transaction details | Merchant information | DayTime"
        /**
         * CLICK_TRANSACTION_DETAILS_PREFIX and CLICK_CARBON_FOOTPRINT_INFO are not complete link
         * names. buildTransactionDetailsCarbonFootprintInfo joins them around a merchant name.
         */
        private const val CLICK_TRANSACTION_DETAILS_PREFIX = "SunApp"
        private const val CLICK_CARBON_FOOTPRINT_INFO_CLOSE = "Transaction details | Carbon footprint | Information | Gotit"
        private const val CLICK_CARBON_FOOTPRINT_INFO = "|Merchant Payment|information button"
        private const val CLICK_I_DIDNT_MAKE_THIS_TRANSACTION = "SunApp|Transaction Details|I didnt make this transaction"

        private const val EMPTY_SCREEN_REF = ""

        fun buildTransactionDetailsPageAnalyticsEvent(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
            )
        }

        /**
         * The four merchant information clicks carry no events list, unlike the ON_CLICK builders
         * further down.
         */
        fun buildTransactionDetailsActionsOnPhoneNumber(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_PHONE_NUMBER_LINK_NAME
            )
        }

        fun buildTransactionDetailsActionsOnEMail(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_EMAIl_LINK_NAME
            )
        }

        fun buildTransactionDetailsActionsOnWebsite(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_WEBSITE_LINK_NAME
            )
        }

        fun buildTransactionDetailsActionsOnDayTime(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_DAY_TIME_LINK_NAME

            )
        }

        /**
         * This is the one page view with a suffixed page name, yielding
         * au:sun:mobileapp:marketplace:money:transaction-details:cardholder. It is also the only
         * event here tagged JEOPARDY_BUSINESS.
         */
        fun buildTransactionDetailsNotCardHolderAnalyticsEvent(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX:cardholder",
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                events = listOf("JEOPARDY_BUSINESS")
            )
        }

        /**
         * Tagged ON_CLICK in events as well as being TrackingType.EVENT. The later click builders
         * follow the same pattern.
         */
        fun buildTransactionDetailsSomethingNotRight(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                events = listOf("ON_CLICK"),
                linkName = CLICK_SOMETHING_NOT_RIGHT
            )
        }

        /**
         * Builds the link name as the prefix, a space and a pipe, the merchant name, then the info
         * suffix, so merchant Cafe gives SunApp |Cafe|Merchant Payment|information button. The
         * string template renders a null merchantName as the text null, giving SunApp
         * |null|Merchant Payment|information button.
         */
        fun buildTransactionDetailsCarbonFootprintInfo(merchantName: String?): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                events = listOf("ON_CLICK"),
                linkName = "$CLICK_TRANSACTION_DETAILS_PREFIX |" + "$merchantName$CLICK_CARBON_FOOTPRINT_INFO"
            )
        }

        /**
         * Paired with buildTransactionDetailsCarbonFootprintInfo, but its link name is fixed and
         * carries no merchant name.
         */
        fun buildTransactionDetailsCarbonFootprintInfoOnClose(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                events = listOf("ON_CLICK"),
                linkName = CLICK_CARBON_FOOTPRINT_INFO_CLOSE
            )
        }

        /**
         * Uses a fixed link name with no merchant or transaction data, so every such click records
         * the same event.
         */
        fun buildTransactionDetailsDidntMakeThisTransaction(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = TRANSACTION_DETAILS_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                events = listOf("ON_CLICK"),
                linkName = CLICK_I_DIDNT_MAKE_THIS_TRANSACTION
            )
        }
    }
}
