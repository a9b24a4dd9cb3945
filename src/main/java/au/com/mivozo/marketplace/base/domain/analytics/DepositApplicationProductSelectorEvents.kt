package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class DepositApplicationProductSelectorEvents {

    companion object {
        private const val DEPOSIT_APPLICATION_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.deposit.application.presenter."
        private const val PAGENAME_PREFIX = "money:deposit-account-application:products"

        /**
         * For productType "term" and buttonName "apply", action is
         * "money:deposit-account-application:products-term-apply". Hyphens join the parts, so
         * hyphens inside the arguments blur where one part ends.
         */
        fun buildProductSelectorPageAnalyticsEvent(
            productType: String,
            buttonName: String,
        ) = AnalyticsEvent(
            type = TrackingType.EVENT,
            pageName = PAGENAME_PREFIX,
            siteSectionId = "DEP01",
            controller = "${DEPOSIT_APPLICATION_PREFIX}SelectDepositAccountProductPresenter",
            action = "${PAGENAME_PREFIX}-$productType-$buttonName",
        )
    }
}
