/*
 * Defines two shared page-view events for the manage cards screen: one for when cards are present
 * and one for when there are none. Both share the screen reference and caller class name and
 * differ only in page name, so the caller's choice of constant decides which state is recorded.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ManageCardsEvents {
    companion object {
        private const val MANAGE_CARDS_PREFIX = "au.com.mivozo.marketplace.presentation.banking.manage.presenter."
        private const val EMPTY_SCREEN_REF = ""
        private const val MANAGE_CARDS_CARDS_PRESENT_PAGENAME = "money:manage:cards"
        private const val MANAGE_CARDS_NO_CARDS_PRESENT_PAGENAME = "money:manage:no-cards"


        val MANAGE_CARDS_CARDS_PRESENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            MANAGE_CARDS_CARDS_PRESENT_PAGENAME,
            EMPTY_SCREEN_REF,
            MANAGE_CARDS_PREFIX
        )

        val MANAGE_CARDS_NO_CARDS_PRESENT = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            MANAGE_CARDS_NO_CARDS_PRESENT_PAGENAME,
            EMPTY_SCREEN_REF,
            MANAGE_CARDS_PREFIX
        )

    }
}
