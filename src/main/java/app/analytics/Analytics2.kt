/*
 * Logs analytics events, exceptions and the user's identity. logExceptionWithDefaults lets a
 * caller pass an int mask saying which logException arguments take their defaults, and then
 * forwards the call to the given Analytics2.
 */
package app.analytics

import app.errors2.ResultCode

interface Analytics2 {
    fun logEvent(eventLabel: String)

    /**
     * @param eventLabel the event to log
     * @param errorLabel the error label to log
     * @param throwable  an optional throwable
     * @param extra      any additional data to log
     */
    fun logException(
        eventLabel: String = "",
        errorLabel: ResultCode = ResultCode.NOT_SET,
        throwable: Throwable? = null,
        extra: String = "",
    )

    fun identifyUser(userId: String?)

    class AnalyticsDefaults {
        companion object {
            @JvmStatic
            fun logExceptionWithDefaults(
                analytics: Analytics2, eventName: String, errorCode: ResultCode, throwable: Throwable?, extra: String,
                defaultsMask: Int, marker: Any?,
            ) {
                if (marker != null) {
                    throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logException")
                }
                // Each bit of the mask picks a default: 1 gives an empty eventName, 2 gives
                // ResultCode.NOT_SET, 4 gives a null throwable and 8 gives an empty extra. With
                // mask 5, eventName becomes "" and throwable becomes null, while errorCode and
                // extra are passed as given.
                analytics.logException(
                    if ((defaultsMask and 1) != 0) "" else eventName,
                    if ((defaultsMask and 2) != 0) ResultCode.NOT_SET else errorCode,
                    if ((defaultsMask and 4) != 0) null else throwable,
                    if ((defaultsMask and 8) != 0) "" else extra,
                )
            }
        }
    }
}
