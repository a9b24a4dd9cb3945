/*
 * Declares fixed analytics events for the async chat and chatbot help screens: page views, click
 * events and technical-error events. Page views use the "gethelp" or "activechat" page name, and
 * the chat-state views add an intraPageElement label. Click events carry ON_CLICK with a linkName.
 * Error events carry JEOPARDY_TECHNICAL with a message taken from StringResources. Every event
 * uses an empty screen reference and names one of two view model classes as its caller.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsEvents.Companion.EMPTY_SCREEN_REF
import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsEvents.Companion.JEOPARDY_TECHNICAL
import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsEvents.Companion.ON_CLICK
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

class AsyncChatAnalyticsEvents {
    companion object {
        private const val VIEWMODEL_PREFIX = "au.com.mivozo.marketplace.presentation.chat.viewmodel."

        private const val ASYNC_CHAT_CLASSNAME =
            "${VIEWMODEL_PREFIX}AsyncChatViewModel"
        private const val CHATBOT_CLASSNAME =
            "${VIEWMODEL_PREFIX}ChatHelpViewModel"

        private const val GET_HELP_PAGE_SUFFIX = "gethelp"
        private const val ACTIVE_CHAT_PAGE_SUFFIX = "activechat"

        /**
         * Prefix for intraPageElement on the chat-state page views. The link-name prefixes below
         * are separate constants and differ in capitalisation.
         */
        private const val ASYNC_CHAT_INTRA_ELEMENT_PREFIX = "Mobile App | Async Chat | "

        private const val ASYNC_CHAT_LINKNAME_PREFIX = "Mobile app | Async Chat | "
        private const val CHATBOT_LINKNAME_PREFIX = "Mobile app | VA | "

        /**
         * pageName is only the bare suffix "gethelp", with no section prefix. The caller is the
         * chatbot view model, not the async chat one.
         */
        val ASYNC_GET_HELP_PAGE_VIEW =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = GET_HELP_PAGE_SUFFIX,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = CHATBOT_CLASSNAME,
            )

        /**
         * The three activechat views differ only in intraPageElement, for example "Mobile App |
         * Async Chat | New Chat" here.
         */
        val ASYNC_CHAT_NEW_CHAT_VIEW =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = ACTIVE_CHAT_PAGE_SUFFIX,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = ASYNC_CHAT_CLASSNAME,
                intraPageElement = ASYNC_CHAT_INTRA_ELEMENT_PREFIX + "New Chat"
            )

        val ASYNC_CHAT_EXISTING_CHAT_VIEW =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = ACTIVE_CHAT_PAGE_SUFFIX,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = ASYNC_CHAT_CLASSNAME,
                intraPageElement = ASYNC_CHAT_INTRA_ELEMENT_PREFIX + "Existing Chat"
            )

        val ASYNC_CHAT_NO_ACTIVE_CHAT_SESSION_VIEW =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = ACTIVE_CHAT_PAGE_SUFFIX,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = ASYNC_CHAT_CLASSNAME,
                intraPageElement = ASYNC_CHAT_INTRA_ELEMENT_PREFIX + "No Existing Chat"
            )

        /**
         * Click events leave pageName empty by reusing the empty screen-ref constant. They name
         * the control through linkName, here "Mobile app | Async Chat | End Now".
         */
        val END_NOW_ON_CLICK_EVENT =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = EMPTY_SCREEN_REF,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = ASYNC_CHAT_CLASSNAME,
                events = listOf(ON_CLICK),
                linkName = ASYNC_CHAT_LINKNAME_PREFIX + "End Now"
            )

        /**
         * Attributed to the chatbot view model rather than the async chat one, and uses the VA
         * link-name prefix.
         */
        val CHAT_SESSION_ON_CLICK_EVENT =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = EMPTY_SCREEN_REF,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = CHATBOT_CLASSNAME,
                events = listOf(ON_CLICK),
                linkName = CHATBOT_LINKNAME_PREFIX + "Go to Chat"
            )

        // Async Chat Errors
        val GENERIC_ACTIVE_CHAT_ERROR_EVENT =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = ACTIVE_CHAT_PAGE_SUFFIX,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = ASYNC_CHAT_CLASSNAME,
                events = listOf(JEOPARDY_TECHNICAL),
                jeopardyMessages = listOf(StringResources.chatGenericError)
            )

        /**
         * Same shape as the generic error event, reporting JEOPARDY_TECHNICAL on the activechat
         * page. Only the jeopardy message resource differs.
         */
        val NO_NETWORK_ACTIVE_CHAT_ERROR_EVENT =
            AnalyticsEvent(
                trackingType = TrackingType.EVENT,
                pageName = ACTIVE_CHAT_PAGE_SUFFIX,
                screenRef = EMPTY_SCREEN_REF,
                callerClassName = ASYNC_CHAT_CLASSNAME,
                events = listOf(JEOPARDY_TECHNICAL),
                jeopardyMessages = listOf(StringResources.chatNoNetworkError)
            )
    }
}
