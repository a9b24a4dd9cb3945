/*
 * Defines the single page-view analytics event for the account details screen, built from a
 * page-name prefix and a fully qualified caller class name.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class AccountDetailsEvents {

    companion object {

        private const val PAGENAME_PREFIX = "money:account-details"
        private const val ACCOUNT_DETAILS_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.account.presenter."

        val ACCOUNT_DETAILS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_PREFIX,
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${ACCOUNT_DETAILS_PREFIX}AccountDetailsPresenter"
        )

        /**
         * Because this is a const, it is inlined at compile time, so declaring it below the event
         * that uses it has no effect on that event's value.
         */
        private const val EMPTY_SCREEN_REF = ""
    }
}
