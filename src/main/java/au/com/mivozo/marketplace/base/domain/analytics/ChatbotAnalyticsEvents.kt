/*
 * Holds the chatbot screen's analytics events as shared companion-object values. There is one page
 * view for the chat screen and three page views for the live-agent hand-off outcomes. All four
 * report the same caller class name, which is put together at compile time from the presenter
 * package prefix and the class name.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ChatbotAnalyticsEvents {

    companion object {

        private const val CHATBOT_PREFIX =
            "au.com.mivozo.marketplace.presentation.chatbot.presenter."
        private const val PAGENAME_PREFIX = "virtual-assistance"
        /**
         * Resolves to au.com.mivozo.marketplace.presentation.chatbot.presenter.ChatbotPresenter;
         * the prefix keeps its trailing dot, so plain concatenation gives a qualified name.
         */
        private const val CALLER_CLASS_NAME =
            CHATBOT_PREFIX + "ChatbotPresenter"

        private const val EVENT_CONFIRM_TO_CONNECT_TO_LIVE_AGENT =
            "Scout:Assist:LiveAgent:Yes"
        private const val EVENT_REJECT_TO_CONNECT_TO_LIVE_AGENT =
            "Scout:Assist:LiveAgent:No"
        private const val EVENT_SECURE_LIVE_CHAT_STARTED =
            "Scout:Assist:LiveAgent:Started"

        /**
         * The page name is the bare prefix constant, with no suffix appended.
         */
        val CHATBOT_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = "CHR_001",
            callerClassName = CALLER_CLASS_NAME,
        )
        /**
         * The three live-agent events share the same shape. They differ only in a lower-case page
         * name and the matching mixed-case selfServiceType constant, and each is flagged as a
         * completed self-service.
         */
        val SECURE_LIVE_CHAT_CONFIRM_TO_CONNECT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "scout:assist:live-agent:yes",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            callerClassName = CALLER_CLASS_NAME,
            selfServiceType = EVENT_CONFIRM_TO_CONNECT_TO_LIVE_AGENT
        )

        val SECURE_LIVE_CHAT_REJECT_TO_CONNECT = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "scout:assist:live-agent:no",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            callerClassName = CALLER_CLASS_NAME,
            selfServiceType = EVENT_REJECT_TO_CONNECT_TO_LIVE_AGENT
        )

        val SECURE_LIVE_CHAT_STARTED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "scout:assist:live-agent:started",
            screenRef = "",
            events = listOf("SELF_SERVICE_COMPLETED"),
            callerClassName = CALLER_CLASS_NAME,
            selfServiceType = EVENT_SECURE_LIVE_CHAT_STARTED
        )
    }
}
