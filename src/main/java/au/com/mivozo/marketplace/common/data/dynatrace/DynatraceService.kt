/*
 * Sends app analytics to Dynatrace, wrapping each report in its own action that is entered, filled
 * with values and then left. Events record the message once. Exceptions first build one error
 * title, then add the throwable's cause, message and stack frames, an error carrying the result
 * code id, and the extra data, each only when that input is present. Action names and most value
 * keys are prefixed with ACTION_NAME, and leaveAction is called last so every value lands inside
 * the action.
 */
package au.com.mivozo.marketplace.common.data.dynatrace

import app.analytics.Analytics2
import app.errors2.ResultCode
import com.dynatrace.android.agent.DTXAction
import com.dynatrace.android.agent.Dynatrace

class DynatraceService : Analytics2 {
    override fun logEvent(message: String) {
        val action = Dynatrace.enterAction("$ACTION_NAME $message")
        action.reportEvent(message)
        action.leaveAction()
    }

    override fun logException(
        message: String,
        code: ResultCode,
        e: Throwable?,
        extraData: String,
    ) {
        // An empty message is replaced by a fixed placeholder title, so the error is never
        // reported untitled; for example "timeout" becomes "Error: timeout".
        val secureLiveChatErrorMessage = if (message == EMPTY_STRING) {
            ERROR_MESSAGE_EMPTY
        } else {
            "$ERROR_TITLE $message"
        }

        val action = Dynatrace.enterAction("$ACTION_NAME $secureLiveChatErrorMessage")

        // With a throwable, an error with the NOT_SET id is reported under the same title, so one
        // call reports two errors when a code is also set.
        if (e != null) {
            action!!.reportDeIdentifiedError(secureLiveChatErrorMessage, e)
        }

        if (code != ResultCode.NOT_SET) {
            action.reportError(secureLiveChatErrorMessage, code.id)
        }

        if (extraData != EMPTY_STRING) {
            action.reportValue("$ACTION_NAME $EXTRA_DATA", extraData)
        }

        action.leaveAction()
    }

    override fun identifyUser(aemId: String?) {
        Dynatrace.identifyUser(aemId)
    }

    // Reports the exception's cause, message and the method, file and line of each stack frame.
    private fun DTXAction.reportDeIdentifiedError(
        title: String,
        t: Throwable,
    ) {
        this.reportValue("$ACTION_NAME $EXCEPTION_CAUSE", t.cause.toString())
        this.reportValue("$ACTION_NAME $EXCEPTION_MESSAGE", t.message)

        // Each frame becomes one value keyed by its index, such as "Method: [0]".
        for (index in t.stackTrace.indices) {
            this.reportValue(
                "$EXCEPTION_METHOD [$index]",
                "${t.stackTrace[index].methodName}. " +
                    "$EXCEPTION_FILE_NAME ${t.stackTrace[index].fileName}. " +
                    "$EXCEPTION_LINE_NUMBER ${t.stackTrace[index].lineNumber}"
            )
        }

        // The error is reported under the given title.
        this.reportError(title, ResultCode.NOT_SET.id)
    }

    companion object {
        private const val EMPTY_STRING = ""

        // Action Names
        private const val ACTION_NAME = "Explicit Log:"
        private const val ERROR_TITLE = "Error:"
        private const val ERROR_MESSAGE_EMPTY = "$ERROR_TITLE Title is missing: This can be caused by being within a generic code path"

        // Exception Strings
        private const val EXCEPTION_FILE_NAME = "File Name:"
        private const val EXCEPTION_LINE_NUMBER = "Line Number:"
        private const val EXCEPTION_METHOD = "Method:"
        private const val EXCEPTION_CAUSE = "Exception Cause"
        private const val EXCEPTION_MESSAGE = "Exception Message"
        private const val EXTRA_DATA = "Extra Data"
    }
}
