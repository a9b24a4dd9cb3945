package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class SpendingAnalyticsEvents {

    companion object {
        private const val PAGENAME_PREFIX = "money:"
        private const val SPENDING_PAGE_PREFIX = "${PAGENAME_PREFIX}spending:"
        private const val SPENDING_PREFIX = "au.com.mivozo.marketplace.presentation.spending.presenter."

        val CATEGORY_TAB_VIEW = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "${SPENDING_PAGE_PREFIX}categories",
            companyIsentCallerFile = "${SPENDING_PREFIX}SpendingCategoriesPresenter",
            companyIsentCallerID = "FFI_002"
        )

        val CATEGORY_DETAILS_VIEW = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "${SPENDING_PAGE_PREFIX}category-detail",
            companyIsentCallerFile = "${SPENDING_PREFIX}CategoryDetailsPresenter",
            companyIsentCallerID = "FFI_013"
        )

        val VENDOR_TAB_VIEW = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "${SPENDING_PAGE_PREFIX}vendor",
            companyIsentCallerFile = "${SPENDING_PREFIX}SpendingVendorsPresenter",
            companyIsentCallerID = "FFI_003"
        )

        val VENDOR_DETAILS_VIEW = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "${SPENDING_PAGE_PREFIX}vendor-detail",
            companyIsentCallerFile = "${SPENDING_PREFIX}VendorDetailsPresenter",
            companyIsentCallerID = "FFI_014"
        )

        val CONNECTED_ACCOUNTS_VIEW = AnalyticsEvent(
            type = TrackingType.PAGEVIEW,
            companyIsentPageName = "${PAGENAME_PREFIX}account-information",
            companyIsentCallerFile = "${SPENDING_PREFIX}ConnectedAccountsPresenter",
            companyIsentCallerID = "FFI_011"
        )
    }
}
