/*
 * Provides the two page-view events for terms and conditions acceptance. One has its caller in the
 * registration presenter package and the other in the login presenter package.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

class TermsAndConditionsAnalyticsEvents {
    companion object {
        private const val PAGENAME_ACCEPTANCE = "terms-and-condition-acceptance"
        private const val PAGENAME_UPDATE = "updated-terms-and-condition-acceptance"
        /**
         * Both callers share the simple name TermsAndConditionsViewModel, so only these package
         * prefixes distinguish them. Concatenation gives, for example,
         * au.com.mivozo.marketplace.presentation.login.presenter.TermsAndConditionsViewModel.
         */
        private const val TERMS_AND_CONDITIONS_ACCEPTANCE_PREFIX = "au.com.mivozo.marketplace.presentation.registration.presenter."
        private const val TERMS_AND_CONDITIONS_UPDATE_PREFIX = "au.com.mivozo.marketplace.presentation.login.presenter."

        val ACCEPTANCE_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_ACCEPTANCE,
            screenRef = "REG_019",
            callerClassName = TERMS_AND_CONDITIONS_ACCEPTANCE_PREFIX + "TermsAndConditionsViewModel"
        )
        /**
         * Same shape as ACCEPTANCE_PAGE, but with its own page name and screen reference LOG_026.
         */
        val UPDATE_PAGE = AnalyticsEvent(
            trackingType = TrackingType.PAGEVIEW,
            pageName = PAGENAME_UPDATE,
            screenRef = "LOG_026",
            callerClassName = TERMS_AND_CONDITIONS_UPDATE_PREFIX + "TermsAndConditionsViewModel"
        )
    }
}
