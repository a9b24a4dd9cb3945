/*
 * Defines one shared page-view event for the data-sharing screen under account management. The
 * event is flagged as a completed self-service and carries a dataSharing:manage selfServiceType.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class DataSharingEvents {

    companion object {

        private const val EMPTY_SCREEN_REF = ""

        private const val DATA_SHARING_TAP = "dataSharing:manage"

        private const val DATA_SHARING_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.manage.presenter.ManageAccountsPresenter"

        /**
         * Unlike the page names in the other event files, this one already carries the full
         * au:brand:mobileapp:marketplace prefix.
         */
        private const val DATA_SHARING_PAGENAME =
            "au:brand:mobileapp:marketplace:money:manage:data-sharing"

        val DATA_SHARING_ARRANGEMENT_PAGE_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = DATA_SHARING_PAGENAME,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = DATA_SHARING_PREFIX,
            selfServiceType = DATA_SHARING_TAP,
            events = listOf("SELF_SERVICE_COMPLETED"),
        )
    }
}
