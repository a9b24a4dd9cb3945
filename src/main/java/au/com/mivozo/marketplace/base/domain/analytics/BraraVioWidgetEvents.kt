package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

/**
 * An wrapper around analytic events for app widget
 */
internal class BraraVioWidgetEvents {

    companion object {
        private const val APP_WIDGET_PREFIX = "au.com.mivozo.marketplace.presentation.widget.appwidget.presenter."
        /**
         * Full page name written out. It does not use
         * ElvaVoAnalyticEvents.PAGENAME_PREFIX, so changes there do not reach it.
         */
        private const val QUICK_BALANCE_WIDGET_PAGENAME = "au:sun:mobileapp:marketplace:money:balance_widget:view"
        private const val CAMPAIGN_ID = "SUN:BK:NPS:WPA:20220302:7486"
        private const val EMPTY_SCREEN_REF = ""

        /**
         * Sent as a PAGEVIEW with relevantCampaigns set. This is the only event here that carries
         * CAMPAIGN_ID.
         */
        val QUICK_BALANCE_WIDGET_CLICKED_EVENT =
            AnalyticsEvent(
                TrackingType.PAGEVIEW, QUICK_BALANCE_WIDGET_PAGENAME, EMPTY_SCREEN_REF,
                callerClassName = APP_WIDGET_PREFIX + "BraraVioWidgetPresenter", internalCampaignId = CAMPAIGN_ID
            )
    }

}
