/*
 * Defines analytics events for the product list and the add-product flow: two fixed page views and
 * three builders for the enter-product-id step. Caller class names are the presenter package
 * prefix plus a presenter's simple name. The three builders produce the same page name and differ
 * in what they attach: completion adds SELF_SERVICE_COMPLETED, failure adds no events, and start
 * attaches whatever the caller passes.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class MyProductsAnalyticsEvents {

    companion object {
        /**
         * Used only by the two fixed page views; the builders start their page names at
         * ADD_PRODUCT_PREFIX without this prefix.
         */
        private const val PAGE_NAME_PREFIX = "my-products:"
        private const val PRODUCTS_PREFIX = "au.com.mivozo.marketplace.presentation.product.presenter."
        private const val ADD_PRODUCT_PREFIX = "add-product:"
        /**
         * The self-service type that SELECT_PRODUCT_TYPE attaches and trackAddProductCompleted
         * uses by default, so the started and completed events carry the same value.
         */
        private const val ADD_PRODUCT_SERVICE_TYPE = "add-product"

        val MY_PRODUCTS = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGE_NAME_PREFIX}policies-and-accounts",
            screenRef = "PPO_004",
            callerClassName = "${PRODUCTS_PREFIX}ProductListPresenter"
        )

        val SELECT_PRODUCT_TYPE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = "${PAGE_NAME_PREFIX}${ADD_PRODUCT_PREFIX}select-product",
            screenRef = "PPO_033",
            callerClassName = "${PRODUCTS_PREFIX}SelectProductTypePresenter",
            events = listOf("SELF_SERVICE_STARTED"),
            selfServiceType = ADD_PRODUCT_SERVICE_TYPE
        )

        /**
         * Every optional argument defaults to empty or null, so a bare call gives a page view with
         * no events, service type, link or details; a non-null eventName is wrapped as the label
         * of AnalyticsEventDetails.
         */
        fun trackAddProductStart(
            productType: AddPortfolioProductType,
            screenRef: String,
            presenterClass: String,
            event: List<String> = emptyList(),
            serviceType: String? = null,
            linkType: String? = null,
            eventName: String? = null
        ): AnalyticsEvent {
            // The product type is inserted through its string form, giving
            // add-product:enter-productid- followed by that text.
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "${ADD_PRODUCT_PREFIX}enter-productid-$productType",
                screenRef = screenRef,
                callerClassName = "$PRODUCTS_PREFIX$presenterClass",
                events = event,
                selfServiceType = serviceType,
                linkName = linkType,
                eventDetails = eventName?.let { AnalyticsEvent.AnalyticsEventDetails(label = it) }
            )
        }

        /**
         * Always attaches SELF_SERVICE_COMPLETED; pass null as serviceType to send it without a
         * service type.
         */
        fun trackAddProductCompleted(
            productType: AddPortfolioProductType,
            screenRef: String,
            presenterClass: String,
            serviceType: String? = ADD_PRODUCT_SERVICE_TYPE,
            linkType: String? = null
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "${ADD_PRODUCT_PREFIX}enter-productid-$productType",
                screenRef = screenRef,
                callerClassName = "$PRODUCTS_PREFIX$presenterClass",
                events = listOf("SELF_SERVICE_COMPLETED"),
                selfServiceType = serviceType,
                linkName = linkType
            )
        }

        /**
         * Uses the same page name as the other builders but sets no events, service type or link,
         * so a failure is recorded only as a page view.
         */
        fun trackAddProductFailed(
            productType: AddPortfolioProductType,
            screenRef: String,
            presenterClass: String
        ): AnalyticsEvent {
            return AnalyticsEvent(
                trackingType = TrackingType.PAGEVIEW,
                pageName = "${ADD_PRODUCT_PREFIX}enter-productid-$productType",
                screenRef = screenRef,
                callerClassName = "$PRODUCTS_PREFIX$presenterClass"
            )
        }
    }
}
