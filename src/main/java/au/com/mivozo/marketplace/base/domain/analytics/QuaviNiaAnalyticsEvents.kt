/*
 * Defines four page-view events for the document preferences screen. All share the page name
 * "au:sun:mobileapp:marketplace:accountdetails:estatement-preferences", the QuaviNiaPresenter
 * caller and an empty screenRef. They differ only in their events list and selfServiceType. The
 * started event carries SELF_SERVICE_STARTED and no type, while the three completed events each
 * carry a type made of DOCUMENT_PREFERENCES_TYPE_PREFIX, a colon and an action name.
 */
package au.com.mivozo.marketplace.base.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent

@StabilityInferred(parameters = 0)
class QuaviNiaAnalyticsEvents {

    companion object {
        private const val DOCUMENT_PREFERENCES_PAGENAME = "estatement-preferences"
        /**
         * Has the same value as DOCUMENTS_LIST_PAGENAME_PREFIX in DocumentsAnalyticsEvents but is
         * declared separately, so changing one leaves the other as it is.
         */
        private const val DOCUMENT_PREFERENCES_PAGENAME_PREFIX =
            "au:sun:mobileapp:marketplace:accountdetails:"
        /**
         * Joined with a colon to an action name. For example, the toggle-off event gets
         * "eStatementPreferences:Toggle-Off".
         */
        private const val DOCUMENT_PREFERENCES_TYPE_PREFIX = "eStatementPreferences"
        private const val DOCUMENT_PREFERENCES_PREFIX =
            "au.com.mivozo.marketplace.presentation.banking.presenter."
        private const val EMPTY_SCREEN_REF = ""

        private val type = TrackingType.PAGEVIEW

        /**
         * Marks entry to the preferences screen. It has no selfServiceType, which sets it apart
         * from the three completed events below.
         */
        val DOCUMENT_PREFERENCES_STARTED = AnalyticsEvent(
            trackingType = type,
            pageName = "$DOCUMENT_PREFERENCES_PAGENAME_PREFIX$DOCUMENT_PREFERENCES_PAGENAME",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENT_PREFERENCES_PREFIX}QuaviNiaPresenter",
            events = listOf("SELF_SERVICE_STARTED")
        )

        /**
         * This event and DOCUMENT_PREFERENCES_TOGGLE_ON differ only in the selfServiceType suffix,
         * "Toggle-Off" versus "Toggle-On", so the suffix must match the direction the toggle
         * moved.
         */
        val DOCUMENT_PREFERENCES_TOGGLE_OFF = AnalyticsEvent(
            trackingType = type,
            pageName = "$DOCUMENT_PREFERENCES_PAGENAME_PREFIX$DOCUMENT_PREFERENCES_PAGENAME",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENT_PREFERENCES_PREFIX}QuaviNiaPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "$DOCUMENT_PREFERENCES_TYPE_PREFIX:Toggle-Off",
        )

        val DOCUMENT_PREFERENCES_TOGGLE_ON = AnalyticsEvent(
            trackingType = type,
            pageName = "$DOCUMENT_PREFERENCES_PAGENAME_PREFIX$DOCUMENT_PREFERENCES_PAGENAME",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENT_PREFERENCES_PREFIX}QuaviNiaPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "$DOCUMENT_PREFERENCES_TYPE_PREFIX:Toggle-On",
        )

        /**
         * Has the same events list as the toggle events. The "editEmail" suffix in its
         * selfServiceType is the only thing that tells it apart from them.
         */
        val DOCUMENT_PREFERENCES_EDIT_EMAIL = AnalyticsEvent(
            trackingType = type,
            pageName = "$DOCUMENT_PREFERENCES_PAGENAME_PREFIX$DOCUMENT_PREFERENCES_PAGENAME",
            screenRef = EMPTY_SCREEN_REF,
            callerClassName = "${DOCUMENT_PREFERENCES_PREFIX}QuaviNiaPresenter",
            events = listOf("SELF_SERVICE_COMPLETED"),
            selfServiceType = "$DOCUMENT_PREFERENCES_TYPE_PREFIX:editEmail",
        )
    }
}
