/*
 * Builds the analytics records for the transaction dispute flow: the
 * select-suspicious-transactions screen, the card-still-active prompt, the confirm-and-submit
 * screen and the confirmation screen. Each builder constructs a fresh AnalyticsEvent from private
 * constants, pairing a page name with a caller class name and an empty screen reference. Page-view
 * builders use TrackingType.PAGEVIEW and set no link name. Click builders use TrackingType.EVENT
 * with the same page name plus a pipe-separated link name. The builders take no arguments and
 * share no mutable state, so they can be called in any order.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class DordeToEvents {
    companion object {
        /**
         * Joined by string templates to view model simple names, so
         * SELECT_TRANSACTION_DISPUTES_CLASSNAME becomes this package path ending in
         * SelectTransactionsViewModel. Both parts are compile-time constants, which lets the
         * results stay const.
         */
        private const val TRANSACTION_DISPUTES_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.dordeto.viewmodel."

        /**
         * Despite its name, this string is the whole page name for the select screen. Its page
         * view and its Next click use it unchanged.
         */
        private const val PAGENAME_PREFIX = "au:sun:mobileapp:marketplace:money:transaction-dispute:select-suspicious-transactions"
        private const val PAGENAME_CONFIRM_AND_SUBMIT =
            "au:sun:mobileapp:marketplace:money:transaction-dispute:confirmandsubmit"
        private const val PAGENAME_CARD_IS_ACTIVE =
            "au:sun:mobileapp:marketplace:money:transaction-dispute:card-still-active"
        private const val PAGENAME_CONFIRMATION =
            "au:sun:mobileapp:marketplace:money:transaction-dispute:confirmation"

        private const val SELECT_TRANSACTION_DISPUTES_CLASSNAME =
            "${TRANSACTION_DISPUTES_PREFIX}SelectTransactionsViewModel"
        private const val SELECT_TRANSACTION_CONFIRM_AND_SUBMIT_CLASSNAME =
            "${TRANSACTION_DISPUTES_PREFIX}SelectTransactionsConfirmAndSubmitViewModel"
        private const val SELECT_TRANSACTION_CONFIRMATION_CLASSNAME =
            "${TRANSACTION_DISPUTES_PREFIX}DordeToConfirmationViewModel"

        /**
         * The two card-still-active link names put Transaction Details in their second segment,
         * while the other link names put Transaction Dispute there.
         */
        private const val CLICK_CANCEL_LINK_NAME = "SunApp|Transaction Details|Your Card is still active|Cancel"
        private const val CLICK_CONTINUE_LINK_NAME = "SunApp|Transaction Details|Your Card is still active|Continue"
        private const val CLICK_NEXT_LINK_NAME = "SunApp|Transaction Dispute|Select Suspicious Transactions|Next"
        private const val CLICK_SUBMIT_LINK_NAME = "SunApp|Transaction Dispute|Confirm and submit|Submit"
        private const val CLICK_CONFIRM_AND_SUBMIT_EXIT_LINK_NAME = "SunApp|Transaction Dispute|Confirm and submit|Exit"
        private const val CLICK_CONFIRM_AND_SUBMIT_CANCEL_LINK_NAME = "SunApp|Transaction Dispute|Confirm and submit|Cancel"
        /**
         * Every builder in this class passes this as screenRef.
         */
        private const val EMPTY_SCREEN_REF = ""

        /**
         * Calls the constructor on each invocation, so callers get a new event object every time
         * rather than a shared one.
         */
        fun buildSelectDordeToPageAnalyticsEvent(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = PAGENAME_PREFIX,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
            )
        }
        fun buildSelectDordeToActionsNext(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_PREFIX,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_NEXT_LINK_NAME
            )
        }

        /**
         * The card-still-active prompt and its Cancel and Continue clicks report the select
         * screen's view model as caller. Only the page name and link name tell them apart from the
         * select screen.
         */
        fun buildSelectDordeToCardIsActivePageAnalyticsEvent(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = PAGENAME_CARD_IS_ACTIVE,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
            )
        }

        fun buildSelectDordeToActionsCardIsActiveCancel(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_CARD_IS_ACTIVE,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_CANCEL_LINK_NAME
            )
        }
        fun buildSelectDordeToActionsCardIsActiveContinue(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_CARD_IS_ACTIVE,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_CONTINUE_LINK_NAME
            )
        }

        /**
         * The confirm-and-submit page view and its Submit click also report
         * SelectTransactionsViewModel as caller.
         */
        fun buildSelectDordeToConfirmAndSubmitPageAnalyticsEvent(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = PAGENAME_CONFIRM_AND_SUBMIT,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
            )
        }

        fun buildSelectDordeToConfirmAndSubmitActionsSubmit(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_CONFIRM_AND_SUBMIT,
                callerClassName = SELECT_TRANSACTION_DISPUTES_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_SUBMIT_LINK_NAME
            )
        }

        /**
         * Cancel and Exit differ from Submit by reporting
         * SelectTransactionsConfirmAndSubmitViewModel as caller. They differ from each other only
         * in link name.
         */
        fun buildSelectDordeToConfirmAndSubmitActionsCancel(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_CONFIRM_AND_SUBMIT,
                callerClassName = SELECT_TRANSACTION_CONFIRM_AND_SUBMIT_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_CONFIRM_AND_SUBMIT_CANCEL_LINK_NAME
            )
        }
        fun buildSelectDordeToConfirmAndSubmitActionsCancelAndExit(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = PAGENAME_CONFIRM_AND_SUBMIT,
                callerClassName = SELECT_TRANSACTION_CONFIRM_AND_SUBMIT_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
                linkName = CLICK_CONFIRM_AND_SUBMIT_EXIT_LINK_NAME
            )
        }

        /**
         * This is the only builder here that reports DordeToConfirmationViewModel, and it emits a
         * page view only.
         */
        fun buildSelectDordeToConfirmationScreenPageAnalyticsEvent(): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = PAGENAME_CONFIRMATION,
                callerClassName = SELECT_TRANSACTION_CONFIRMATION_CLASSNAME,
                screenRef = EMPTY_SCREEN_REF,
            )
        }
    }
}
