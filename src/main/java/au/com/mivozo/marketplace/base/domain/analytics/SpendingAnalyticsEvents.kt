/*
 * Defines fixed page-view events for the spending screens. It builds page names from a shared
 * "money:" prefix plus a nested spending segment, and each caller is a presenter class in the
 * spending presenter package. Each event has its own screen reference.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class SpendingAnalyticsEvents {

    companion object {
        private const val PAGENAME_PREFIX = "money:"
        /**
         * Resolves to "money:spending:", so CATEGORY_TAB_VIEW's page name becomes
         * "money:spending:categories".
         */
        private const val SPENDING_PAGE_PREFIX = "${PAGENAME_PREFIX}spending:"
        private const val SPENDING_PREFIX = "au.com.mivozo.marketplace.presentation.spending.presenter."

        val CATEGORY_TAB_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${SPENDING_PAGE_PREFIX}categories",
            callerClassName = "${SPENDING_PREFIX}SpendingCategoriesPresenter",
            screenRef = "FFI_002"
        )

        /**
         * Paired with CATEGORY_TAB_VIEW: the tab and the detail screen for a single category are
         * tracked as separate pages.
         */
        val CATEGORY_DETAILS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${SPENDING_PAGE_PREFIX}category-detail",
            callerClassName = "${SPENDING_PREFIX}CategoryDetailsPresenter",
            screenRef = "FFI_013"
        )

        val VENDOR_TAB_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${SPENDING_PAGE_PREFIX}vendor",
            callerClassName = "${SPENDING_PREFIX}SpendingVendorsPresenter",
            screenRef = "FFI_003"
        )

        /**
         * Resolves to "money:spending:vendor-detail", which mirrors the category detail naming.
         */
        val VENDOR_DETAILS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${SPENDING_PAGE_PREFIX}vendor-detail",
            callerClassName = "${SPENDING_PREFIX}VendorDetailsPresenter",
            screenRef = "FFI_014"
        )

        /**
         * This uses PAGENAME_PREFIX directly, giving "money:account-information" outside the
         * spending segment, although its caller is in the spending presenter package.
         */
        val CONNECTED_ACCOUNTS_VIEW = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGENAME_PREFIX}account-information",
            callerClassName = "${SPENDING_PREFIX}ConnectedAccountsPresenter",
            screenRef = "FFI_011"
        )
    }
}
