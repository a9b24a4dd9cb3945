/*
 * Defines two fixed page-view analytics events, one for the notification list screen and one for
 * the notification detail screen, as shared companion-object constants; each one joins a common
 * page-name prefix and a common package prefix to its own suffix.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class NotificationAnalyticsEvents {

    companion object {
        private const val NOTIFICATION_PREFIX = "au.com.mivozo.marketplace.presentation.notification.presenter."
        private const val PAGENAME_OVERVIEW = "overview:"
        /**
         * Page name resolves to "overview:notification_list"; the caller class is the package
         * prefix plus NotificationListPresenter.
         */
        val NOTIFICATION_LIST = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_OVERVIEW}notification_list",
            screenRef = "NOT_002",
            callerClassName = "${NOTIFICATION_PREFIX}NotificationListPresenter",
        )
        val NOTIFICATION_DETAILS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_OVERVIEW}notification_detail",
            screenRef = "NOT_003",
            callerClassName = "${NOTIFICATION_PREFIX}NotificationDetailsPresenter",
        )
    }
}
