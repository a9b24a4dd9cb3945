/*
 * Builds a fixed set of prebuilt AnalyticsEvent values for the lost-or-stolen-card screens: card
 * settings, the report page, delivery details and confirmation. Events for one screen share a
 * page-name constant and a caller-class constant, and every caller class is PAGE_NAME_PREFIX plus
 * a class path. Page views use PAGEVIEW and set no link name. Taps use EVENT with "ON_CLICK" and a
 * link name. Problem cases carry "JEOPARDY_TECHNICAL" or "JEOPARDY_BUSINESS". Nothing changes
 * after the companion is loaded, and the public vals are the only members readable from outside.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * Has no instance state; every value lives in the companion and is read as
 * ReportLostOrStolenCardAnalyticsEvents.NAME, so creating an instance gains nothing.
 */
class ReportLostOrStolenCardAnalyticsEvents {
    companion object {
        /**
         * Despite its name, this is used only as the package prefix of every *_CALLER_CLASS_NAME
         * and never in a pageName, so editing it changes callerClassName on every event at once.
         */
        private const val PAGE_NAME_PREFIX = "au.com.mivozo.marketplace.presentation.banking.manage."
        /**
         * Every event in this class passes this one constant as screenRef, so changing it affects
         * all of them together.
         */
        private const val EMPTY_SCREEN_REF = ""

        /**
         * Shared by the report page view and the what-next tap, so renaming it moves both events
         * to the new page name.
         */
        private const val REPORT_LOST_OR_STOLEN_CARD_PAGE_NAME = "money:reportlostorstolencard"
        /**
         * The forward reference to WHAT_NEXT_CALLER_CLASS_NAME, declared further down, compiles
         * and gets its full text because const values are inlined at compile time. Keep it const.
         * events and linkName are omitted here, so the constructor defaults of AnalyticsEvent
         * apply.
         */
        val REPORT_LOST_OR_STOLEN_CARD_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = REPORT_LOST_OR_STOLEN_CARD_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = WHAT_NEXT_CALLER_CLASS_NAME
        )

        private const val WHAT_NEXT_CLICK_LINK_NAME = "SunApp|Lost or stolen card|WhatsNext"
        /**
         * The template joins two constants, so the result is still a compile-time constant:
         * "au.com.mivozo.marketplace.presentation.banking.manage.viewmodel.CardReplacementWhatsNextViewModel".
         * The other *_CALLER_CLASS_NAME values are built the same way from PAGE_NAME_PREFIX.
         */
        private const val WHAT_NEXT_CALLER_CLASS_NAME =
            "$PAGE_NAME_PREFIX${"viewmodel.CardReplacementWhatsNextViewModel"}"
        /**
         * Carries the same pageName and callerClassName as the page view above, so the two are
         * told apart only by trackingType and linkName.
         */
        val REPORT_LOST_OR_STOLEN_CARD_WHAT_NEXT_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REPORT_LOST_OR_STOLEN_CARD_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = WHAT_NEXT_CLICK_LINK_NAME,
            callerClassName = WHAT_NEXT_CALLER_CLASS_NAME
        )

        /**
         * Shared by the confirmation page view and its cancel, done and learn-more taps.
         */
        private const val REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_NAME =
            "money:lostandstolencard:confirmation"

        private const val CARD_CONFIRMATION_CALLER_CLASS_NAME =
            "$PAGE_NAME_PREFIX${"viewmodel.CardReplacementConfirmationViewModel"}"

        val REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = CARD_CONFIRMATION_CALLER_CLASS_NAME
        )

        private const val CONFIRMATION_CANCEL_LINK_NAME =
            "SunApp|Lost or stolen card|Cancelbutton"
        /**
         * The cancel, done and learn-more events are identical except for linkName, so a new
         * button on this screen only needs a new link-name constant and a copy of this block.
         */
        val REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_CANCEL_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = CONFIRMATION_CANCEL_LINK_NAME,
            callerClassName = CARD_CONFIRMATION_CALLER_CLASS_NAME
        )

        private const val CONFIRMATION_DONE_LINK_NAME =
            "SunApp|Lost or stolen card|Done"
        val REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_DONE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = CONFIRMATION_DONE_LINK_NAME,
            callerClassName = CARD_CONFIRMATION_CALLER_CLASS_NAME
        )

        private const val CONFIRMATION_LEARN_MORE_LINK_NAME =
            "SunApp|Lost or stolen card|Learnmore"
        val REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_LEARN_MORE_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = REPORT_LOST_OR_STOLEN_CARD_CONFIRMATION_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = CONFIRMATION_LEARN_MORE_LINK_NAME,
            callerClassName = CARD_CONFIRMATION_CALLER_CLASS_NAME
        )

        private const val CARD_SETTINGS_LINK_NAME =
            "SunApp|Lost or stolen card|Report lost or stolen card"
        private const val LOST_OR_STOLEN_CARD_SETTINGS_PAGE_NAME =
            "money:manage:card-settings"
        private const val CARD_SETTING_CALLER_CLASS_NAME =
            "$PAGE_NAME_PREFIX${"presenter.CardSettingsPresenter"}"
        /**
         * Tagged with the card-settings page name and presenter caller, not the report page
         * constants, so it counts the tap on the settings screen before the report page opens.
         */
        val REPORT_LOST_OR_STOLEN_CARD_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = LOST_OR_STOLEN_CARD_SETTINGS_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = CARD_SETTINGS_LINK_NAME,
            callerClassName = CARD_SETTING_CALLER_CLASS_NAME
        )

        /**
         * Also reused as the linkName of DELIVERY_DETAILS_API_FAILURE_EVENT, so editing it changes
         * both API failure events.
         */
        private const val LOST_OR_STOLEN_CARD_API_FAILURE_LINK_NAME =
            "Lost or stolen card| API failure"
        private const val LOST_OR_STOLEN_CARD_API_FAILURE_PAGE_NAME =
            "api-failure:lost-and-stolen-card"
        /**
         * A PAGEVIEW that still sets events and linkName, unlike the plain page views. This and
         * the next three events all report the card-settings presenter as caller.
         */
        val CARD_API_FAILURE_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = LOST_OR_STOLEN_CARD_API_FAILURE_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_TECHNICAL"),
            callerClassName = CARD_SETTING_CALLER_CLASS_NAME,
            linkName = LOST_OR_STOLEN_CARD_API_FAILURE_LINK_NAME
        )

        private const val LOST_OR_STOLEN_CARD_TENURE_CHECK_LINK_NAME =
            "Lost or stolen card|Tenure check failed"
        private const val LOST_OR_STOLEN_CARD_TENURE_CHECK_PAGE_NAME =
            "tenure-check-failed:lost-and-stolen-card"
        /**
         * Tenure check, international address and destination branch share one layout and all
         * carry "JEOPARDY_BUSINESS". They differ only in pageName and linkName.
         */
        val CARD_TENURE_CHECK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = LOST_OR_STOLEN_CARD_TENURE_CHECK_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_BUSINESS"),
            callerClassName = CARD_SETTING_CALLER_CLASS_NAME,
            linkName = LOST_OR_STOLEN_CARD_TENURE_CHECK_LINK_NAME
        )

        private const val LOST_OR_STOLEN_CARD_INTERNATIONAL_ADDRESS_LINK_NAME =
            "Lost or stolen card|International address"
        private const val LOST_OR_STOLEN_CARD_INTERNATIONAL_ADDRESS_PAGE_NAME =
            "international-address:lost-and-stolen-card"
        val CARD_INTERNATIONAL_ADDRESS_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = LOST_OR_STOLEN_CARD_INTERNATIONAL_ADDRESS_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_BUSINESS"),
            callerClassName = CARD_SETTING_CALLER_CLASS_NAME,
            linkName = LOST_OR_STOLEN_CARD_INTERNATIONAL_ADDRESS_LINK_NAME
        )

        private const val LOST_OR_STOLEN_CARD_DESTINATION_BRANCH_LINK_NAME =
            "Lost or stolen card|Collection type other than post"
        private const val LOST_OR_STOLEN_CARD_DESTINATION_BRANCH_PAGE_NAME =
            "collection-type-other-than-post:lost-and-stolen-card"
        val CARD_DESTINATION_BRANCH_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = LOST_OR_STOLEN_CARD_DESTINATION_BRANCH_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_BUSINESS"),
            callerClassName = CARD_SETTING_CALLER_CLASS_NAME,
            linkName = LOST_OR_STOLEN_CARD_DESTINATION_BRANCH_LINK_NAME
        )

        private const val DELIVERY_DETAILS_PAGE_NAME =
            "money:lostandstolencard:deliverydetails"

        private const val DELIVERY_DETAILS_CALLER_CLASS_NAME =
            "$PAGE_NAME_PREFIX${"viewmodel.CardReplacementDeliveryDetailsViewModel"}"

        /**
         * Plain page view with the constructor defaults for events and linkName, matching the
         * other two page views.
         */
        val DELIVERY_DETAILS_PAGE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = DELIVERY_DETAILS_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME
        )

        private const val DELIVERY_DETAILS_CALL_US_LINK_NAME =
            "SunApp|Lost or stolen card|Changedaddressrecently"
        /**
         * Tap on the delivery details screen. The text sent is whatever
         * DELIVERY_DETAILS_CALL_US_LINK_NAME holds, regardless of the constant's name.
         */
        val DELIVERY_DETAILS_CALL_US_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = DELIVERY_DETAILS_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = DELIVERY_DETAILS_CALL_US_LINK_NAME,
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME
        )

        private const val DELIVERY_DETAILS_SUBMIT_CANCEL_LINK_NAME =
            "SunApp|Lost or stolen card|Submit and cancel card"
        /**
         * Shares pageName and caller with the page view, so it is distinguished by trackingType
         * EVENT and its own linkName.
         */
        val DELIVERY_DETAILS_SUBMIT_CANCEL_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = DELIVERY_DETAILS_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("ON_CLICK"),
            linkName = DELIVERY_DETAILS_SUBMIT_CANCEL_LINK_NAME,
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME
        )

        private const val LOST_OR_STOLEN_CARD_NETWORK_FAILURE_LINK_NAME =
            "Lost and Stolen Card|Network failure"
        private const val DELIVERY_DETAILS_NETWORK_FAILURE_PAGE =
            "network-failure:lost-and-stolen-card"
        /**
         * The delivery-details failure events use trackingType EVENT. The card-settings failure
         * events use PAGEVIEW. Both kinds set events and linkName.
         */
        val DELIVERY_DETAILS_NO_NETWORK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = DELIVERY_DETAILS_NETWORK_FAILURE_PAGE,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_TECHNICAL"),
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME,
            linkName = LOST_OR_STOLEN_CARD_NETWORK_FAILURE_LINK_NAME
        )

        /**
         * Holds the same text as LOST_OR_STOLEN_CARD_API_FAILURE_PAGE_NAME but is a separate
         * constant, so changing one leaves the other as it was.
         */
        private const val DELIVERY_DETAILS_API_FAILURE_PAGE =
            "api-failure:lost-and-stolen-card"
        /**
         * Shares pageName text and linkName with CARD_API_FAILURE_EVENT. The two differ only in
         * trackingType (EVENT here, PAGEVIEW there) and callerClassName (delivery details view
         * model versus card-settings presenter).
         */
        val DELIVERY_DETAILS_API_FAILURE_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = DELIVERY_DETAILS_API_FAILURE_PAGE,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_TECHNICAL"),
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME,
            linkName = LOST_OR_STOLEN_CARD_API_FAILURE_LINK_NAME
        )

        private const val DELIVERY_DETAILS_MEMO_MODE_PAGE =
            "memo-mode:lost-and-stolen-card"
        private const val DELIVERY_DETAILS_MEMO_MODE_LINK_NAME =
            "Lost and stolen card|Memo mode"
        /**
         * A business jeopardy rather than a technical one, raised from the delivery details caller
         * with its own page and link name.
         */
        val DELIVERY_DETAILS_MEMO_MODE_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = DELIVERY_DETAILS_MEMO_MODE_PAGE,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_BUSINESS"),
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME,
            linkName = DELIVERY_DETAILS_MEMO_MODE_LINK_NAME
        )

        private const val DELIVERY_DETAILS_HOLD_PLEDGE_PAGE =
            "hold-stop-pledge:lost-and-stolen-card"
        private const val DELIVERY_DETAILS_HOLD_STOP_PLEDGE_LINK_NAME =
            "Lost and stolen card|Hold/stop/pledge"
        /**
         * Last of the delivery-details jeopardy events, built like the memo-mode one and differing
         * only in pageName and linkName.
         */
        val DELIVERY_DETAILS_HOLD_STOP_PLEDGE_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = DELIVERY_DETAILS_HOLD_PLEDGE_PAGE,
            screenRef = EMPTY_SCREEN_REF,
            events = listOf("JEOPARDY_BUSINESS"),
            callerClassName = DELIVERY_DETAILS_CALLER_CLASS_NAME,
            linkName = DELIVERY_DETAILS_HOLD_STOP_PLEDGE_LINK_NAME
        )
    }
}
