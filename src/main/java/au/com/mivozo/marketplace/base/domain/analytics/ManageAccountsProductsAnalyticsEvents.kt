/*
 * Holds two fixed page-view analytics events for reorder-and-remove screens, each built once in
 * the companion object and shared by every caller. Both report the same caller class name and
 * differ only in page name and screen reference.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ManageAccountsProductsAnalyticsEvents {

    companion object {

        private const val PRODUCTS_MANAGE_ACCOUNTS = "my-products:reorder-remove-assets"
        private const val MONEY_MANAGE_ACCOUNTS = "money:reorder-remove-assets"
        /**
         * Package path that is joined with a class name below to give the full caller class name
         * each event reports.
         */
        private const val EDIT_PRODUCTS_PREFIX = "au.com.mivozo.marketplace.presentation.product.presenter."

        val PRODUCTS_REORDER_PAGE =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                PRODUCTS_MANAGE_ACCOUNTS,
                "PPO",
                "${EDIT_PRODUCTS_PREFIX}EditProductsPresenter"
            )

        val MONEY_DIMENSION_REORDER_PAGE =
            AnalyticsEvent(
                TrackingType.PAGEVIEW,
                MONEY_MANAGE_ACCOUNTS,
                "MDP",
                "${EDIT_PRODUCTS_PREFIX}EditProductsPresenter"
            )
    }
}
