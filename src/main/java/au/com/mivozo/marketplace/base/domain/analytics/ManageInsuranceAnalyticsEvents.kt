/*
 * Provides a single shared page-view analytics event for the manage insurance screen, created once
 * in the companion object. Its caller class name is the presenter package prefix joined with the
 * presenter class name.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class ManageInsuranceAnalyticsEvents {

    companion object {

        private const val MANAGE_INSURANCE_PAGENAME = "manage-insurance"
        private const val MANAGE_INSURANCE_PREFIX =
            "au.com.mivozo.marketplace.presentation.product.presenter."

        val MANAGE_INSURANCE_PAGE = AnalyticsEvent(
            TrackingType.PAGEVIEW,
            MANAGE_INSURANCE_PAGENAME,
            "",
            MANAGE_INSURANCE_PREFIX + "ManageInsurancePresenter"
        )


    }
}
