/*
 * Builds product-selector click events for the deposit application's product page through a single
 * factory. Each call returns a new EVENT-typed event whose linkName is the page name, product type
 * and button name joined by hyphens. For example, productType "savings" with buttonName "apply"
 * gives "money:deposit-account-application:products-savings-apply".
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class DepositApplicationProductSelectorEvents {

    companion object {
        private const val DEPOSIT_APPLICATION_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.deposit.application.presenter."
        /**
         * This already holds the full products page name. It has the same value as the products
         * page name in DepositApplicationAnalyticsPageEvents, but it is a separate constant, so
         * the two must be changed together.
         */
        private const val PAGENAME_PREFIX = "money:deposit-account-application:products"

        fun buildProductSelectorPageAnalyticsEvent(
            productType: String,
            buttonName: String,
        ) = AnalyticsEvent(
            trackingType = TrackingType.EVENT,
            pageName = PAGENAME_PREFIX,
            screenRef = "DEP01",
            callerClassName = "${DEPOSIT_APPLICATION_PREFIX}SelectDepositAccountProductPresenter",
            linkName = "${PAGENAME_PREFIX}-$productType-$buttonName",
        )
    }
}
