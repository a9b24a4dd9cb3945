/*
 * Holds fixed analytics events for the transfer and scheduled-payment screens, and four functions
 * that build a new PayID or pay-someone event on each call. Every event here is a PAGEVIEW with an
 * empty screenRef. Its page name is "bank:" followed by a colon-separated path, such as flow, step
 * and sometimes payee kind. Most caller names are PRESENTER_PREFIX plus a presenter class name.
 * The ScheduledPaymentsPresenter and PayIdPresenter events spell out their full class name
 * instead.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Page views of the money-movement screens: transfers to own accounts, to others and to BPAY
 * billers, home loan cashback and scheduled payments. PayID and pay-someone events carry the
 * identifier type (e.g. "email", "abn", or "bsb" for a plain account) in their page name.
 */
class TransferAnalyticsEvents {
    /**
     * The vals are built once, when the companion is initialised, so every caller gets the same
     * AnalyticsEvent instance.
     */
    companion object {
        /**
         * Gives caller names such as "app.biller.add.TransferPresenter" and
         * "app.biller.add.ScheduledTransferPresenter".
         */
        private const val PRESENTER_PREFIX = "app.biller.add."
        /**
         * Passed as screenRef by every event and builder in this class.
         */
        private const val EMPTY_SCREEN_REF = ""
        /**
         * Page names start "bank:", while the registration events use "register:bank:".
         */
        private const val PAGENAME_PREFIX = "bank:"
        /**
         * The three home loan cashback events sit under transfer:self and run identified, then
         * confirm, then successful. The page name here is "bank:transfer:self:home-loan-cashback".
         */
        val HOME_LOAN_CASHBACK_IDENTIFIED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:home-loan-cashback",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:self:home-loan-cashback-confirm".
         */
        val HOME_LOAN_CASHBACK_CONFIRM = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:home-loan-cashback-confirm",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * Ends in "-successful", like the other completion pages in this class.
         */
        val HOME_LOAN_CASHBACK_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:home-loan-cashback-successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The transfer-to-self flow uses the steps view, select from account, select to account,
         * confirm, successful, and an abuse error. All of them name TransferPresenter.
         */
        val TRANSFER_SELF_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:self:select-from-account".
         */
        val TRANSFER_SELF_SELECT_ACCOUNT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:select-from-account",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:self:select-to-account".
         */
        val TRANSFER_SELF_TO_ACCOUNT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:select-to-account",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:self:confirm".
         */
        val TRANSFER_SELF_CONFIRM = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:confirm",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:self:successful".
         */
        val TRANSFER_SELF_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The abuse-in-transaction error page of the self flow; the others flow and scheduled edit
         * have their own.
         */
        val TRANSFER_SELF_ABUSE_IN_TRANSACTION_ERROR = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:self:abuse-in-transaction-error",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The pay-others flow mirrors the self flow, but selecting a payee replaces selecting a
         * to-account, and it adds add-payee and add-payee-successful steps.
         */
        val TRANSFER_OTHERS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:others:select-from-account".
         */
        val TRANSFER_OTHERS_SELECT_ACCOUNT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:select-from-account",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:others:select-payee".
         */
        val TRANSFER_OTHERS_SELECT_PAYEE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:select-payee",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:others:add-payee".
         */
        val TRANSFER_OTHERS_ADD_PAYEE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:add-payee",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:others:add-payee-successful".
         */
        val TRANSFER_OTHERS_ADD_PAYEE_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:add-payee-successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * Fixed confirm page; publishPaySomeoneConfirm builds the same path with the identifier
         * type appended.
         */
        val TRANSFER_OTHERS_CONFIRM = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:confirm",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * Fixed success page; publishPaySomeoneComplete appends the identifier type to this path.
         */
        val TRANSFER_OTHERS_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:others:abuse-in-transaction-error".
         */
        val TRANSFER_OTHERS_ABUSE_IN_TRANSACTION_ERROR = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:abuse-in-transaction-error",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The BPAY flow uses the steps view, select from account, select biller, select biller
         * CRN, add biller, add biller successful, confirm and successful. It has no abuse error
         * event.
         */
        val TRANSFER_BPAY_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:select-from-account".
         */
        val TRANSFER_BPAY_SELECT_ACCOUNT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:select-from-account",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:select-biller".
         */
        val TRANSFER_BPAY_SELECT_BILLER = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:select-biller",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:select-biller-crn".
         */
        val TRANSFER_BPAY_SELECT_BILLER_CRN = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:select-biller-crn",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:add-biller".
         */
        val TRANSFER_BPAY_ADD_BILLER = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:add-biller",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:add-biller-successful".
         */
        val TRANSFER_BPAY_ADD_BILLER_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:add-biller-successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:confirm".
         */
        val TRANSFER_BPAY_CONFIRM = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:confirm",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * The page name is "bank:transfer:bpay:successful".
         */
        val TRANSFER_BPAY_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:bpay:successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "TransferPresenter",
        )
        /**
         * Sits under scheduled-payments:edit rather than transfer, and names
         * ScheduledTransferPresenter.
         */
        val TRANSFER_SCHEDULED_PAYMENT_EDIT_ABUSE_IN_TRANSACTION_ERROR = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:edit:abuse-in-transaction-error",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The six scheduled events combine one-time or recurring with self, others or bpay. Here
         * that gives "bank:scheduled-payments:one-time:self".
         */
        val SCHEDULED_ONE_TIME_PAYMENT_TO_SELF = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:one-time:self",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:one-time:others".
         */
        val SCHEDULED_ONE_TIME_PAYMENT_TO_OTHERS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:one-time:others",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:one-time:bpay".
         */
        val SCHEDULED_ONE_TIME_PAYMENT_TO_BPAY = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:one-time:bpay",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:recurring:self".
         */
        val SCHEDULED_RECURRING_PAYMENT_TO_SELF = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:recurring:self",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:recurring:others".
         */
        val SCHEDULED_RECURRING_PAYMENT_TO_OTHERS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:recurring:others",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:recurring:bpay".
         */
        val SCHEDULED_RECURRING_PAYMENT_TO_BPAY = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:recurring:bpay",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The list, empty, details and delete events write the caller name out in full as
         * "app.schedule.mapper.ScheduledPaymentsPresenter" rather than using PRESENTER_PREFIX.
         */
        val SCHEDULED_PAYMENTS_LIST_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:list",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "app.schedule.mapper.ScheduledPaymentsPresenter",
        )
        /**
         * Shares ScheduledPaymentsPresenter with the list event but has the page name
         * "bank:scheduled-payments:empty".
         */
        val SCHEDULED_PAYMENTS_EMPTY_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:empty",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "app.schedule.mapper.ScheduledPaymentsPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:details".
         */
        val SCHEDULED_PAYMENTS_DETAILS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:details",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "app.schedule.mapper.ScheduledPaymentsPresenter",
        )
        /**
         * Edit and edit-successful name ScheduledTransferPresenter through PRESENTER_PREFIX,
         * unlike the list-side events around them.
         */
        val SCHEDULED_PAYMENTS_EDIT_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:edit",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * The page name is "bank:scheduled-payments:edit-successful".
         */
        val SCHEDULED_PAYMENTS_UPDATE_COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:edit-successful",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
        /**
         * Goes back to the full ScheduledPaymentsPresenter name, with the page name
         * "bank:scheduled-payments:delete".
         */
        val SCHEDULED_PAYMENTS_DELETE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}scheduled-payments:delete",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "app.schedule.mapper.ScheduledPaymentsPresenter",
        )

        /** The page name ends with the identifier type, e.g. "...:payid:email". */
        fun publishPayIdPaymentsView(type: String) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:payid:$type",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "app.payid.candidate.PayIdPresenter",
        )

        /** The page name ends with the identifier type, e.g. "...:payment-details:email". */
        fun publishPayIdPaymentsDetails(type: String) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:payment-details:$type",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "PaymentDetailsPresenter",
        )

        /** The page name ends with the identifier type, e.g. "...:confirm:email". */
        fun publishPaySomeoneConfirm(type: String) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:confirm:$type",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )

        /** The page name ends with the identifier type, e.g. "...:successful:email". */
        fun publishPaySomeoneComplete(type: String) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}transfer:others:successful:$type",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PRESENTER_PREFIX + "ScheduledTransferPresenter",
        )
    }
}
