/*
 * Defines two fixed page-view events for the app launch flow, a forced-update screen and a welcome
 * screen. Each uses a page name under the "applaunch:" prefix and its own screen reference.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class AppLaunchAnalyticsEvents {
    companion object {
        private const val PAGENAME_APPLAUNCH_PREFIX = "applaunch:"
        private const val APPLAUNCH_PREFIX = "au.com.mivozo.marketplace.presentation.startup.presenter."
        /**
         * The page name resolves to "applaunch:download-new-version". Both events are built once,
         * when the companion object is initialised.
         */
        val FORCED_UPDATE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_APPLAUNCH_PREFIX}download-new-version",
            screenRef = "GEN_006",
            callerClassName = "${APPLAUNCH_PREFIX}presenter"
        )
        val WELCOME_SCREEN = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_APPLAUNCH_PREFIX}welcome-screen",
            screenRef = "LOG_102",
            callerClassName = "${APPLAUNCH_PREFIX}WelcomePresenter"
        )
    }
}
