/*
 * Defines three page-view events for the documents list. Each page name is
 * DOCUMENTS_LIST_PAGENAME_PREFIX plus a suffix that names the outcome, and all three share
 * DocumentsPresenter as caller and an empty screenRef. Only the successful-list event carries the
 * SELF_SERVICE_COMPLETED event and a self-service type. The not-supported and not-enabled events
 * differ from each other only in their page name.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class DocumentsAnalyticsEvents {

    companion object {
        /**
         * Same prefix as QuaviNiaAnalyticsEvents, so the list page becomes
         * "au:sun:mobileapp:marketplace:accountdetails:estatement-list".
         */
        private const val DOCUMENTS_LIST_PAGENAME_PREFIX =
            "au:sun:mobileapp:marketplace:accountdetails:"
        /**
         * The trailing dot lets "DocumentsPresenter" be appended directly to form a fully
         * qualified class name.
         */
        private const val DOCUMENTS_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.presenter."
        private const val EMPTY_SCREEN_REF = ""

        private val type = TrackingType.PAGEVIEW

        /**
         * Its page name resolves to "au:sun:mobileapp:marketplace:accountdetails:estatement-list".
         * It is the only event in this file with an events list and a selfServiceType.
         */
        val DOCUMENTS_LIST_COMPLETED = AnalyticsEvent(
            trackingType = type,
            pageName = "${DOCUMENTS_LIST_PAGENAME_PREFIX}estatement-list",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENTS_PREFIX}DocumentsPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "eStatements:view"
        )

        /**
         * Has no events list, so it records only the page view of the not-supported outcome.
         */
        val DOCUMENTS_LIST_NOT_SUPPORTED = AnalyticsEvent(
            trackingType = type,
            pageName = "${DOCUMENTS_LIST_PAGENAME_PREFIX}estatement-notsupported",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENTS_PREFIX}DocumentsPresenter",
        )

        /**
         * Has the same shape as DOCUMENTS_LIST_NOT_SUPPORTED. Only the suffix
         * "estatement-notenabled" tells this case apart.
         */
        val DOCUMENTS_LIST_NOT_ENABLED = AnalyticsEvent(
            trackingType = type,
            pageName = "${DOCUMENTS_LIST_PAGENAME_PREFIX}estatement-notenabled",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENTS_PREFIX}DocumentsPresenter",
        )
    }
}
