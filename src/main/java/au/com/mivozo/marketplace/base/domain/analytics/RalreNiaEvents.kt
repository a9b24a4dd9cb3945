/*
 * Defines analytics events for the flexi account flows: fixed events for expanding, collapsing,
 * editing and releasing on account details, closing the transactions banner and the create-flow
 * steps, plus builders that attach a caller-supplied offer or end-period option to a link name.
 * Every event is a PAGEVIEW with the same empty screen reference. Private string constants are the
 * shared parts; each event combines a page name, a presenter class string and, for interactions, a
 * link name. Fixed events are single shared instances, while each builder call returns a new
 * AnalyticsEvent.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Contains tracking related constants for flexirates events.
 */
 @Suppress("MaxLineLength")
class RalreNiaEvents {

    /**
     * The companion object lets callers read these events as RalreNiaEvents.NAME without an
     * instance; its vals are created once, when the companion is first used.
     */
    companion object {

        // region Namespaces
        private const val PAGENAME_PREFIX = "money:account-details"
        /**
         * Joined with a presenter's simple name to form callerClassName, e.g.
         * "...account.presenter.AccountDetailsPresenter". It is a plain string, so moving or
         * renaming that package does not update it.
         */
        private const val ACCOUNT_DETAILS_PREFIX = "au.com.mivozo.marketplace.presentation.banking.account.presenter."

        /**
         * Step suffixes are appended with a colon, e.g. "money:add-flexi:step2" for the offer
         * builders. Step 4 goes to the summary presenter, while the receipt screen and its expand
         * and collapse events use ":summary".
         */
        private const val PAGENAME_PREFIX_CREATE_RALRENIA = "money:add-flexi"
        /**
         * Used only by the edit end-period builder, which gives "money:edit-flexi:step3".
         */
        private const val PAGENAME_PREFIX_EDIT_RALRENIA = "money:edit-flexi"
        /**
         * Used as the page name without a suffix, only by the release page view event.
         */
        private const val PAGENAME_PREFIX_RELEASE_RALRENIA = "money:release-flexi"
        /**
         * Prefix for every create, edit and release flow presenter string, including the step 2
         * and step 3 builders.
         */
        private const val FLEXIRATES_PREFIX = "au.com.mivozo.marketplace.presentation.banking.flexirates.presenter."

        /**
         * Page name for the banner close event only; it is paired with TRANSACTION_PREFIX rather
         * than the account details prefix.
         */
        private const val PAGENAME_PREFIX_BANNER_CLOSE = "money:transactions"
        /**
         * Joined with "TransactionsPresenter" for the banner close event's callerClassName.
         */
        private const val TRANSACTION_PREFIX = "au.com.mivozo.marketplace.presentation.banking.transaction.presenter."

        /**
         * Passed as screenRef by every event in this object, so changing it changes all of them at
         * once.
         */
        private const val EMPTY_SCREEN_REF = ""
        // endregion Namespaces

        // region Tags
        private const val RALRENIA_ITEM_EXPAND = "money:accounts:flexi-expand"
        /**
         * Link name for the collapse event on the account details page. It is all lower case,
         * unlike the receipt-screen tags RELEASE_RALRENIA_ACCOUNT_EXPAND and
         * RELEASE_RALRENIA_ACCOUNT_COLLAPSE, so the two sets produce different link names.
         */
        private const val RALRENIA_ITEM_COLLAPSE = "money:accounts:flexi-collapse"
        /**
         * Link name for the banner close event, reported under the "money:transactions" page
         * rather than the account details page.
         */
        private const val BANNER_CLOSE = "Money:Accounts:Flexi-close-notice"
        /**
         * Prefix only; the offer builders append the offer, so "12M" gives "RalreNia:Offer:12M"
         * or, for a special offer, "RalreNia:Offer:12M:Special". An empty offer leaves a trailing
         * colon.
         */
        private const val CREATE_RALRENIA_OFFER = "RalreNia:Offer"
        /**
         * Shared by the create and edit end-period builders, so the option "Renew" gives
         * "RalreNia:WhenCompleted:Renew" in both. Only the page name ("money:add-flexi:step3" or
         * "money:edit-flexi:step3") and the presenter string tell the two apart.
         */
        private const val CREATE_RALRENIA_ENDPERIOD_OPTION = "RalreNia:WhenCompleted"

        /**
         * Attached to EDIT_RALRENIA, which reports on the account details page name, not on the
         * edit flow page name.
         */
        private const val EDIT_RALRENIA_TAG = "Money:Accounts:Flexi-edit"
        /**
         * Attached to RELEASE_RALRENIA on the account details page; the release flow's own page
         * view, RELEASE_RALRENIA_PAGE_VIEW, has no link name.
         */
        private const val RELEASE_RALRENIA_TAG = "Money:Accounts:Release-Flexi"

        /**
         * Despite its name, used only by ADD_RALRENIA_RECEIPT_EXPAND_EVENT on the create flow's
         * ":summary" page.
         */
        private const val RELEASE_RALRENIA_ACCOUNT_EXPAND = "Money:Accounts:Flexi-Expand"
        /**
         * Used only by ADD_RALRENIA_RECEIPT_COLLAPSE_EVENT; its capitalisation differs from
         * RALRENIA_ITEM_COLLAPSE, which keeps receipt-screen and account-details collapses
         * distinct.
         */
        private const val RELEASE_RALRENIA_ACCOUNT_COLLAPSE = "Money:Accounts:Flexi-Collapse"
        // endregion Tags

        /**
         * Event when RalreNia item is expanded.
         */
        val RALRENIA_EXPAND_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = ACCOUNT_DETAILS_PREFIX + "AccountDetailsPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            linkName = RALRENIA_ITEM_EXPAND
        )

        /**
         * Event when RalreNia item is collapsed.
         */
        val RALRENIA_COLLAPSE_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = ACCOUNT_DETAILS_PREFIX + "AccountDetailsPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            linkName = RALRENIA_ITEM_COLLAPSE
        )

        /**
         * Event when RalreNia banner is closed.
         */
        val RALRENIA_BANNER_CLOSE_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX_BANNER_CLOSE,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = TRANSACTION_PREFIX + "TransactionsPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            linkName = BANNER_CLOSE
        )

        /**
         * Event for create RalreNia step 1.
         */
        val ADD_RALRENIA_STEP1 = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:step1",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = FLEXIRATES_PREFIX + "AddRalreNiaDetailsPresenter"
        )

        /**
         * Event for create RalreNia step 4(summary).
         */
        val ADD_RALRENIA_SUMMARY = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:step4",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = FLEXIRATES_PREFIX + "RalreNiaSummaryPresenter",
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        /**
         * Event when RalreNia is created.
         */
        val ADD_RALRENIA_RECEIPT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:summary",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = FLEXIRATES_PREFIX + "RalreNiaReceiptPresenter"
        )

        /**
         * Event when RalreNia item is expanded in receipt screen.
         */
        val ADD_RALRENIA_RECEIPT_EXPAND_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:summary",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = FLEXIRATES_PREFIX + "RalreNiaReceiptPresenter",
            linkName = RELEASE_RALRENIA_ACCOUNT_EXPAND,
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        /**
         * Event when RalreNia item is collapsed in receipt screen.
         */
        val ADD_RALRENIA_RECEIPT_COLLAPSE_EVENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:summary",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = FLEXIRATES_PREFIX + "RalreNiaReceiptPresenter",
            linkName = RELEASE_RALRENIA_ACCOUNT_COLLAPSE,
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        /**
         * Release ralrenia page view event.
         */
        val RELEASE_RALRENIA_PAGE_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX_RELEASE_RALRENIA,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = FLEXIRATES_PREFIX + "ReleaseRalreNiaPresenter"
        )

        /**
         * Event when RalreNia item is edited.
         */
        val EDIT_RALRENIA = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = ACCOUNT_DETAILS_PREFIX + "AccountDetailsPresenter",
            linkName = EDIT_RALRENIA_TAG,
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        /**
         * Event when RalreNia item is released.
         */
        val RELEASE_RALRENIA = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = ACCOUNT_DETAILS_PREFIX + "AccountDetailsPresenter",
            linkName = RELEASE_RALRENIA_TAG,
            events = listOf("SELF_SERVICE_COMPLETED")
        )

        /**
         * Publishes create ralrenia offer analytics event.
         */
        fun publishRalreNiaOfferAnalyticsEvent(offer: String) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:step2",
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = FLEXIRATES_PREFIX + "SelectRalreNiaOfferPresenter",
                events = listOf("SELF_SERVICE_COMPLETED"),
                linkName = "$CREATE_RALRENIA_OFFER:$offer"
            )

        /**
         * Publishes create ralrenia special offer analytics event.
         */
        fun publishRalreNiaSpecialOfferAnalyticsEvent(offer: String) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:step2",
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = FLEXIRATES_PREFIX + "SelectRalreNiaOfferPresenter",
                events = listOf("SELF_SERVICE_COMPLETED"),
                linkName = "$CREATE_RALRENIA_OFFER:$offer:Special"
            )

        /**
         * Publishes create ralrenia endperiod option analytics event.
         */
        fun publishRalreNiaEndPeriodOptionAnalyticsEvent(ralreNiaEndPeriodOption: String) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX_CREATE_RALRENIA:step3",
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = FLEXIRATES_PREFIX + "SelectRalreNiaEndPeriodOptionPresenter",
                events = listOf("SELF_SERVICE_COMPLETED"),
                linkName = "$CREATE_RALRENIA_ENDPERIOD_OPTION:$ralreNiaEndPeriodOption"
            )

        /**
         * Publishes edit ralrenia endperiod option analytics event.
         */
        fun publishEditRalreNiaEndPeriodOptionAnalyticsEvent(ralreNiaEndPeriodOption: String) =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX_EDIT_RALRENIA:step3",
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = FLEXIRATES_PREFIX + "EditRalreNiaEndPeriodOptionPresenter",
                events = listOf("SELF_SERVICE_COMPLETED"),
                linkName = "$CREATE_RALRENIA_ENDPERIOD_OPTION:$ralreNiaEndPeriodOption"
            )
    }
}
