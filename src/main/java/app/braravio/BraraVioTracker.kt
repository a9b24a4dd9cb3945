/*
 * Sends one fixed analytics event through the publish use case whenever the widget is clicked.
 */
package app.braravio

import au.com.mivozo.marketplace.base.domain.analytics.BraraVioWidgetEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase

class BraraVioTracker(private val publishAnalyticsUseCase: PublishAnalyticsUseCase) {
    fun trackWidgetClick() {
        publishAnalyticsUseCase.publish(BraraVioWidgetEvents.QUICK_BALANCE_WIDGET_CLICKED_EVENT)
    }
}
