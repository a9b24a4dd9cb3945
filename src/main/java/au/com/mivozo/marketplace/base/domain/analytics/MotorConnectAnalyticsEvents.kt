/*
 * Defines the analytics events for one feature's screens and modals, each an AnalyticsEvent for
 * either a page view or a user action. Private constants supply the colon-separated page names,
 * the link labels and two package prefixes. Each event joins a prefix to a view model's simple
 * class name to form the fully qualified caller class name. Page views carry only a page name and
 * a caller, while EVENT entries add an events list: either ON_CLICK with a link name, or
 * JEOPARDY_BUSINESS with an error message key. The vals are built once when the companion object
 * initialises and are the same instance on every use, while the build functions make a new event
 * on each call from their arguments.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

/**
 * Holds no instance state; everything lives in the companion, so events are read as
 * MotorConnectAnalyticsEvents.HOME_PAGE without creating an object.
 */
class MotorConnectAnalyticsEvents {

    companion object {
        /**
         * Package of the view models behind the feature's own screens; appending a simple class
         * name such as MoreInfoViewModel gives the full caller class name.
         */
        private const val MOTOR_CONNECT_PACKAGE_PREFIX = "au.com.mivozo.marketplace.presentation.motorconnect.viewmodel."
        /**
         * Package of the home-tab view models; the main view model, the trip screens and trends
         * all use this prefix, so moving those classes means changing it here.
         */
        private const val MOTOR_CONNECT_TAB_PACKAGE_PREFIX = "au.com.mivozo.marketplace.presentation.home.viewmodel."

        /**
         * Shared by every event in this file, none of which sets a screen reference of its own.
         */
        private const val EMPTY_SCREEN_REF = ""

        // Motor Connect home page
        private const val HOME_PAGE_PAGENAME = "roadwise:landing-page"
        // Motor Connect info modal
        private const val MORE_INFO_PAGENAME = "roadwise:landing-page-info-icon:modal"

        /**
         * Ends with the separator and a space, so buildMoreInfoClickAnalyticsEvent can append the
         * clicked label directly.
         */
        private const val MORE_INFO_LINK_NAME = "Roadwise | Info Icon Modal | "

        // Achievements section(badges)
        private const val BADGES_PAGENAME = "roadwise:achievements"
        // Change travel method section
        private const val HOW_DID_YOU_TRAVEL_PAGENAME = "roadwise:change-method"

        // Motor Connect how you were scored modal
        private const val HOW_YOU_ARE_SCORED_MODAL_PAGENAME = "roadwise:how-you-are-scored:modal"
        private const val HOW_YOU_ARE_SCORED_LINK_NAME = "Roadwise | How you are scored modal | SEE FAQS"

        // Opting out screen
        private const val OPTING_OUT_PAGENAME = "roadwise:opt-out"
        // Opting out - reward alert modal
        private const val OPTING_OUT_REWARDS_PAGENAME = "roadwise:opt-out-reward-alert-modal"
        private const val OPTING_OUT_LINK_NAME = "Roadwise | Opting out| success"

        // Opt back in screen
        private const val OPT_BACK_IN_PAGENAME = "roadwise:opt-back-in"
        private const val OPT_BACK_IN_LINK_NAME = "Roadwise | Opt Back In Screen | OPT BACK IN"

        // trends
        private const val TRENDS_PAGENAME = "roadwise:trends"

        // Trip history
        private const val TRIP_HISTORY_PAGENAME = "roadwise:trips-list"
        // Trip details
        private const val TRIP_DETAILS_PAGENAME = "roadwise:trips-detail"
        // Trip details tutorial
        private const val TRIP_DETAILS_TUTORIAL_PAGENAME = "roadwise:trip-tutorial"

        // Onboarding
        private const val ONBOARDING_MODEL_PAGENAME = "roadwise:onboarding"
        /**
         * Nested under the onboarding page name with a rewards segment, but written as a full
         * literal rather than built from ONBOARDING_MODEL_PAGENAME, so renaming one does not
         * update the other.
         */
        private const val ONBOARDING_SELECT_POLICY_PAGENAME = "roadwise:onboarding:rewards:select-policy"
        private const val ONBOARDING_ACTIVATE_MY_ACCOUNT_PAGENAME = "roadwise:onboarding:rewards:policy-linked-success"

        private const val ACTIVATE_MY_ACCOUNT_LINK_NAME = "Roadwise | Activate my account| Button click"

        /**
         * This label and the next are both sent from the same select-policy page, so link name is
         * the only thing that tells the two clicks apart.
         */
        private const val DONE_CTA_LINK_NAME = "Roadwise | Policy linking | success"
        private const val POLICY_NOT_ON_THE_LIST_LINK_NAME = "Roadwise | Policy selector | My policy is not on the list"

        /**
         * Page view for the landing page, attributed to the main view model in the home-tab
         * package.
         */
        val HOME_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = HOME_PAGE_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel"
        )

        /**
         * Builds an EVENT, not a page view, whose page name is the achievements name plus a colon
         * and the badge tag; a tag of gold gives the achievements page name followed by :gold,
         * with the tag used as given.
         */
        fun buildBadgesAnalyticsEvent(badgeTag: String, viewModelName: String?): AnalyticsEvent {
            // A null view model name falls back to MotorConnectViewModel; any other name is
            // appended to the home-tab prefix, not the feature prefix.
            val viewModel = if (viewModelName == null) {
                "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel"
            } else {
                "$MOTOR_CONNECT_TAB_PACKAGE_PREFIX$viewModelName"
            }
            return AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = "$BADGES_PAGENAME:$badgeTag",
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = viewModel
            )
        }

        /**
         * Page view for the info modal; the click builder below reuses the same page name and
         * caller, so both are recorded against the same page.
         */
        val MORE_INFO_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = MORE_INFO_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}MoreInfoViewModel"
        )

        /**
         * Makes a new event on each call; passing Close gives a link name of MORE_INFO_LINK_NAME
         * followed directly by Close.
         */
        fun buildMoreInfoClickAnalyticsEvent(linkName: String) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = MORE_INFO_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}MoreInfoViewModel",
            events = listOf("ON_CLICK"),
            linkName = MORE_INFO_LINK_NAME + linkName
        )

        /**
         * The caller passes the view model's simple class name, which is appended to the feature
         * prefix; the result is an EVENT even though it records the change-method page.
         */
        fun buildHowDidYouTravelPageAnalyticsEvent(viewModelName: String?) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = HOW_DID_YOU_TRAVEL_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "$MOTOR_CONNECT_PACKAGE_PREFIX$viewModelName"
        )

        /**
         * This and the next val are page views from the same opt-out view model: the plain opt-out
         * screen, and the variant that shows the rewards alert modal.
         */
        val OPTING_OUT_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OPTING_OUT_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OptOutMotorConnectViewModel"
        )

        val OPTING_OUT_PAGE_REWARDS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OPTING_OUT_REWARDS_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OptOutMotorConnectViewModel"
        )

        /**
         * Error event for the opt-out screen: it sends JEOPARDY_BUSINESS with one message,
         * StringResources.ERROR_KEY, in place of a link name.
         */
        val OPTING_OUT_ERROR_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = OPTING_OUT_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OptOutMotorConnectViewModel",
            events = listOf("JEOPARDY_BUSINESS"),
            jeopardyMessages = listOf(
                StringResources.ERROR_KEY
            )
        )

        /**
         * Both opt-out success clicks share OPTING_OUT_LINK_NAME and differ only in page name,
         * which records whether the rewards alert modal was shown. Both are attributed to the
         * home-tab main view model, not the opt-out view model that owns the page views.
         */
        val OPTING_OUT_ON_CLICK_SUCCESS_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = OPTING_OUT_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel",
            events = listOf("ON_CLICK"),
            linkName = OPTING_OUT_LINK_NAME
        )

        val OPTING_OUT_REWARDS_ON_CLICK_SUCCESS_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = OPTING_OUT_REWARDS_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel",
            events = listOf("ON_CLICK"),
            linkName = OPTING_OUT_LINK_NAME
        )

        /**
         * The page view and the click for the opt-back-in screen share the same page name and
         * caller.
         */
        val OPT_BACK_IN_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = OPT_BACK_IN_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel"
        )

        val OPT_BACK_IN_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = OPT_BACK_IN_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel",
            events = listOf("ON_CLICK"),
            linkName = OPT_BACK_IN_LINK_NAME
        )

        /**
         * Trip details and its tutorial are both attributed to TripDetailsViewModel under the
         * home-tab prefix, so only the page name separates them.
         */
        val TRIP_DETAILS_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = TRIP_DETAILS_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}TripDetailsViewModel"
        )

        val TRIP_DETAILS_TUTORIAL_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = TRIP_DETAILS_TUTORIAL_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}TripDetailsViewModel"
        )

        val TRIP_HISTORY_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = TRIP_HISTORY_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}TripHistoryViewModel"
        )

        val HOW_YOU_ARE_SCORED_MODAL_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = HOW_YOU_ARE_SCORED_MODAL_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel"
        )

        /**
         * The click's link name is a fixed label rather than a parameter, unlike the info modal's
         * click builder.
         */
        val HOW_YOU_ARE_SCORED_MODAL_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = HOW_YOU_ARE_SCORED_MODAL_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}MotorConnectViewModel",
            events = listOf("ON_CLICK"),
            linkName = HOW_YOU_ARE_SCORED_LINK_NAME
        )

        /**
         * Trends is the only event in this file attributed to TrendsViewModel.
         */
        val TRENDS_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = TRENDS_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_TAB_PACKAGE_PREFIX}TrendsViewModel"
        )

        // ************************** Onboarding ***********************************
        fun buildOnboardingPageAnalyticsEvent(pageName: String) = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "$ONBOARDING_MODEL_PAGENAME:$pageName",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OnboardingViewModel"
        )

        /**
         * Mirrors the opt-out error event, but is recorded against the bare onboarding page name
         * without any step suffix.
         */
        val ONBOARDING_REGISTRATION_ERROR_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = ONBOARDING_MODEL_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OnboardingViewModel",
            events = listOf("JEOPARDY_BUSINESS"),
            jeopardyMessages = listOf(
                StringResources.ERROR_KEY
            )
        )

        /**
         * Click on the activate button, recorded on the policy-linked success page and not on the
         * select-policy page.
         */
        val ACTIVATE_MY_ACCOUNT_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = ONBOARDING_ACTIVATE_MY_ACCOUNT_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OnboardingViewModel",
            events = listOf("ON_CLICK"),
            linkName = ACTIVATE_MY_ACCOUNT_LINK_NAME
        )

        /**
         * The Done click and the not-on-the-list click share the select-policy page name and
         * caller; only linkName differs between them.
         */
        val SELECT_POLICY_DONE_CTA_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = ONBOARDING_SELECT_POLICY_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OnboardingViewModel",
            events = listOf("ON_CLICK"),
            linkName = DONE_CTA_LINK_NAME
        )

        val POLICY_NOT_ON_THE_LIST_CLICK_EVENT = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = ONBOARDING_SELECT_POLICY_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${MOTOR_CONNECT_PACKAGE_PREFIX}OnboardingViewModel",
            events = listOf("ON_CLICK"),
            linkName = POLICY_NOT_ON_THE_LIST_LINK_NAME
        )
    }
}
