/*
 * Builds page-view events for the product catalogue, inserting the given brand and product names
 * as they are after "product-catalogue:". Each call returns a new event.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent


class ProductCatalogueAnalyticsEvents {

    companion object {
        private const val CATALOGUE_PREFIX =
            "au.com.mivozo.marketplace.presentation.catalogue.presenter."
        private const val PAGENAME_PREFIX = "product-catalogue:"

        /**
         * Brand "Home" gives the page name "product-catalogue:Home:homepage".
         */
        fun buildHomePageAnalyticsEvent(brandName: String): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX$brandName:homepage",
                screenRef = "PCT_001",
                callerClassName = "${CATALOGUE_PREFIX}CatalogueCategoryListPresenter"
            )

        /**
         * Besides the page name "product-catalogue:<brand>:<product>", this reports the same names
         * as a single brand-product pair.
         */
        fun buildProductPageAnalyticsEvent(brandName: String, productName: String): AnalyticsEvent =
            AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "$PAGENAME_PREFIX$brandName:$productName",
                screenRef = "PCT_004",
                callerClassName = "${CATALOGUE_PREFIX}CatalogueProductListPresenter",
                brandProductPairs = listOf(Pair(brandName, productName))
            )
    }
}
