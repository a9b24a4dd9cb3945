/*
 * Defines the single page-view event for the support and important information screen.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class SupportAndImportantInfoAnalyticsEvents {
    companion object {
        private const val SUPPORT_IMPORTANT_INFO_PREFIX = "au.com.mivozo.marketplace.presentation.support.presenter."
        private const val PAGENAME = "support"
        /**
         * Created once and shared. Its page name is the bare string support, with screen reference
         * SUP_001.
         */
        val PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME,
            screenRef = "SUP_001",
            callerClassName = "${SUPPORT_IMPORTANT_INFO_PREFIX}SupportAndImportantInfoPresenter"
        )
    }
}
