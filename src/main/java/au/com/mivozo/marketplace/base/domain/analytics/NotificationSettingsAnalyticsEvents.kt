/*
 * Holds the page-view analytics events for the notification preference screens and the incoming
 * and outgoing payment threshold screens, as companion-object constants built once. Every event
 * uses TrackingType.PAGEVIEW and EMPTY_SCREEN_REF and differs only in its page name, caller class
 * name and, for clicks, its events list and link name. The events fall into three groups: screen
 * views, threshold on or off views, and Save or Exit clicks. The click events reuse the threshold
 * page names, so each click is reported under the on or off page where it happened.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class NotificationSettingsAnalyticsEvents {

    companion object {
        /**
         * Despite its name, this prefix builds only callerClassName values and never a pageName;
         * each caller class name is this package path plus a view model class name.
         */
        private const val PAGE_NAME_PREFIX =
            "au.com.mivozo.marketplace.presentation.settingsnotification.viewmodel."

        /**
         * Shared by every event in this file, so changing it changes the screenRef of all of them.
         */
        private const val EMPTY_SCREEN_REF = ""
        private const val NOTIFICATION_PREFERENCE_SETTINGS_VIEW_EVENT_NAME =
            "money:notificationssettings"

        private const val INCOMING_NOTIFICATION_PREFERENCE_VIEW_EVENT_NAME =
            "money:notifications:manageincomingnotifications"
        private const val OUTGOING_NOTIFICATION_PREFERENCE_VIEW_EVENT_NAME =
            "money:notifications:manageoutgoingnotifications"

        /**
         * One caller class name serves both the incoming and the outgoing preference view events,
         * so only their page names tell them apart.
         */
        private const val BANKING_CALLER_CLASS_NAME =
            "${PAGE_NAME_PREFIX}BankingPaymentAccountViewModel"
        val INCOMING_NOTIFICATION_PREFERENCE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_NOTIFICATION_PREFERENCE_VIEW_EVENT_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = BANKING_CALLER_CLASS_NAME,
        )
        val OUTGOING_NOTIFICATION_PREFERENCE_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_NOTIFICATION_PREFERENCE_VIEW_EVENT_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = BANKING_CALLER_CLASS_NAME,
        )
        /**
         * Unlike the two events above, this event builds its caller class name inline rather than
         * through a named constant.
         */
        val NOTIFICATION_PREFERENCE_SETTINGS_VIEW_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = NOTIFICATION_PREFERENCE_SETTINGS_VIEW_EVENT_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${PAGE_NAME_PREFIX}NotificationSettingsViewModel",
        )

        /**
         * These constants sit below events declared earlier in the object, but const values are
         * inlined at compile time, so their position does not affect the order in which events are
         * initialised.
         */
        private const val PAYMENT_CALLER_CLASS_NAME =
            "${PAGE_NAME_PREFIX}PaymentThresholdViewModel"
        private const val INCOMING_PAYMENT_THRESHOLD_ON_PAGE_NAME =
            "money:notifications:incomingpayments:thresholdon"
        private const val INCOMING_PAYMENT_THRESHOLD_OFF_PAGE_NAME =
            "money:notifications:incomingpayments:thresholdoff"
        private const val OUTGOING_PAYMENT_THRESHOLD_ON_PAGE_NAME =
            "money:notifications:outgoingpayments:thresholdon"
        private const val OUTGOING_PAYMENT_THRESHOLD_OFF_PAGE_NAME =
            "money:notifications:outgoingpayments:thresholdoff"

        /**
         * There are four threshold view events, one for each pairing of direction (incoming or
         * outgoing) with threshold state (on or off), and each pairing has its own page name.
         */
        val INCOMING_PAYMENT_THRESHOLD_ON_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_PAYMENT_THRESHOLD_ON_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
        )

        val INCOMING_PAYMENT_THRESHOLD_OFF_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_PAYMENT_THRESHOLD_OFF_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
        )

        val OUTGOING_PAYMENT_THRESHOLD_ON_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_PAYMENT_THRESHOLD_ON_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
        )

        val OUTGOING_PAYMENT_THRESHOLD_OFF_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_PAYMENT_THRESHOLD_OFF_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
        )

        private const val NOTIFICATION_SHARED_CALLER_CLASS_NAME =
            "${PAGE_NAME_PREFIX}NotificationSharedViewModel"
        /**
         * The Exit and Save link names depend only on direction, so each is shared by the ON and
         * OFF variants of the matching click event.
         */
        private const val INCOMING_PAYMENT_EXIT_CHEVRON_CLICK =
            "SunApp|IncomingNotifications|Exit"
        private const val OUTGOING_PAYMENT_EXIT_CHEVRON_CLICK =
            "SunApp|OutgoingNotifications|Exit"
        private const val INCOMING_PAYMENT_SAVE_THRESHOLD_CLICK =
            "SunApp|IncomingNotifications|Save"
        private const val OUTGOING_PAYMENT_SAVE_THRESHOLD_CLICK =
            "SunApp|OutgoingNotifications|Save"
        /**
         * For example, Save on the incoming screen with the threshold off uses
         * INCOMING_PAYMENT_SAVE_THRESHOLD_OFF_CLICK_EVENT, which has pageName
         * "money:notifications:incomingpayments:thresholdoff" and the incoming Save link name. The
         * on or off state is carried only by the page name.
         */
        val INCOMING_PAYMENT_SAVE_THRESHOLD_ON_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_PAYMENT_THRESHOLD_ON_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = INCOMING_PAYMENT_SAVE_THRESHOLD_CLICK,
        )
        val INCOMING_PAYMENT_SAVE_THRESHOLD_OFF_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_PAYMENT_THRESHOLD_OFF_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = INCOMING_PAYMENT_SAVE_THRESHOLD_CLICK,
        )
        val OUTGOING_PAYMENT_SAVE_THRESHOLD_ON_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_PAYMENT_THRESHOLD_ON_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = OUTGOING_PAYMENT_SAVE_THRESHOLD_CLICK,
        )
        val OUTGOING_PAYMENT_SAVE_THRESHOLD_OFF_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_PAYMENT_THRESHOLD_OFF_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = PAYMENT_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = OUTGOING_PAYMENT_SAVE_THRESHOLD_CLICK,
        )

        /**
         * These Exit events differ from the Save events above in two ways: they use the Exit link
         * name, and their caller class is the shared notification view model rather than the
         * threshold view model.
         */
        val INCOMING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_ON_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_PAYMENT_THRESHOLD_ON_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = NOTIFICATION_SHARED_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = INCOMING_PAYMENT_EXIT_CHEVRON_CLICK,
        )
        val INCOMING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_OFF_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = INCOMING_PAYMENT_THRESHOLD_OFF_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = NOTIFICATION_SHARED_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = INCOMING_PAYMENT_EXIT_CHEVRON_CLICK,
        )
        val OUTGOING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_ON_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_PAYMENT_THRESHOLD_ON_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = NOTIFICATION_SHARED_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = OUTGOING_PAYMENT_EXIT_CHEVRON_CLICK,
        )
        val OUTGOING_PAYMENT_EXIT_CHEVRON_WITH_THRESHOLD_OFF_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OUTGOING_PAYMENT_THRESHOLD_OFF_PAGE_NAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = NOTIFICATION_SHARED_CALLER_CLASS_NAME,
            events = listOf("ON_CLICK"),
            linkName = OUTGOING_PAYMENT_EXIT_CHEVRON_CLICK,
        )
    }
}
