/*
 * Defines two shared analytics events for the manage banking screen: a page view and a click event
 * for carbon insights. Both use the same page name, screen reference and caller class, so the
 * click is reported under the same page as the view.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ManageBankingEvents {
    companion object {
        private const val MANAGE_BANKING_PREFIX = "au.com.mivozo.marketplace.presentation.banking.manage.presenter.ManageBankingPresenter"
        private const val EMPTY_SCREEN_REF = ""
        private const val PAGENAME_PREFIX = "au:sun:mobileapp:marketplace:money:manage:banking"
        private const val CARBON_INSIGHTS_CLICK_EVENT = "SunApp | Manage Banking | Carbon insights"


        val MANAGE_BANKING_VIEW = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            PAGENAME_PREFIX,
            EMPTY_SCREEN_REF,
            MANAGE_BANKING_PREFIX
        )

        val CARBON_INSIGHTS = AnalyticsEvent(
            TrackingType.EVENT,
            PAGENAME_PREFIX,
            EMPTY_SCREEN_REF,
            MANAGE_BANKING_PREFIX,
            listOf("ON_CLICK"),
            linkName = CARBON_INSIGHTS_CLICK_EVENT
        )


    }
}
