/*
 * Defines four shared login-screen events for LoginPresenter, each created once with the companion
 * object and reused by every caller. All four share screenRef LOG_001 and the caller class name.
 * They differ in page name suffix and events list, covering the plain page view and the started,
 * completed and unsuccessful stages.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import app.res.StringResources

class LoginAnalyticsEvents {
    companion object {
        private const val LOGIN_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."
        private const val PAGENAME_PREFIX = "login:login"

        /**
         * Page name expands to login:login-page; events is left to AnalyticsEvent's default.
         */
        val PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = LOGIN_PREFIX + "LoginPresenter",
            screenRef = "LOG_001",
            pageName = "${PAGENAME_PREFIX}-page",
        )
        /**
         * Has the same page name as PAGE, so the LOGIN_STARTED event is the only thing separating
         * the two.
         */
        val STARTED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = LOGIN_PREFIX + "LoginPresenter",
            screenRef = "LOG_001",
            pageName = "${PAGENAME_PREFIX}-page",
            events = listOf("LOGIN_STARTED"),
        )
        val COMPLETED = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = LOGIN_PREFIX + "LoginPresenter",
            screenRef = "LOG_001",
            pageName = "${PAGENAME_PREFIX}-completed",
            events = listOf("LOGIN_COMPLETED"),
        )
        /**
         * A failure records an empty errors list and a single StringResources jeopardy message
         * rather than any specific error.
         */
        val UNSUCCESSFUL = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            callerClassName = LOGIN_PREFIX + "LoginPresenter",
            screenRef = "LOG_001",
            pageName = "${PAGENAME_PREFIX}-unsuccessful",
            events = listOf("JEOPARDY_BUSINESS"),
            errors = emptyList(),
            jeopardyMessages = listOf(StringResources.JEOPARDY_BUSINESS_L2_SECURITY),
        )
    }
}
