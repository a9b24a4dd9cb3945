/*
 * Shared analytics string constants: a presentation package prefix, an empty screen reference, and
 * event-type names that other builders put in an event's events list.
 */
package au.com.mivozo.marketplace.base.domain.analytics

class AnalyticsEvents {
    companion object {
        const val PACKAGE_PREFIX = "au.com.mivozo.marketplace.presentation."
        const val EMPTY_SCREEN_REF = ""

        const val ON_CLICK = "ON_CLICK"

        const val SELF_SERVICE_COMPLETED = "SELF_SERVICE_COMPLETED"
        const val SELF_SERVICE_STARTED = "SELF_SERVICE_STARTED"
        const val VALIDATION_ERRORS = "VALIDATION_ERRORS"

        const val JEOPARDY_BUSINESS = "JEOPARDY_BUSINESS"
        const val JEOPARDY_TECHNICAL = "JEOPARDY_TECHNICAL"

        const val MPA_CANCELLATION_STARTED = "MPA_CANCELLATION_STARTED"
    }
}
