/*
 * Reads the most recent recorded exit of this app's own package from ActivityManager and turns it
 * into a ProcessExitDetail with a readable reason label, description and timestamp. Returns null
 * when the system holds no exit record, for example on a first install. Needs API level 30 or
 * higher.
 */
package app.sensor

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.R)
class LastExitReasonReader(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val reasonMapper: EmptyHolderB
) : ProcessExitDetailProvider {

    @SuppressLint("NewApi")
    override fun getProcessExitDetail(): ProcessExitDetail? {
        // A pid of 0 matches every process of the package and a limit of 1 keeps only the newest
        // record, so the list holds zero or one entry.
        val exitList = activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 1)
        return if (exitList.isNotEmpty()) {
            val exit = exitList.first()
            // A null description becomes an empty string; the timestamp is passed through as
            // reported, in epoch milliseconds.
            ProcessExitDetail(
                reason = when (exit.reason) {
                    // Each listed reason constant maps to a fixed label; any other code, such as
                    // one added in a later API level, becomes UNKNOWN.
                    ApplicationExitInfo.REASON_ANR -> "ANR"
                    ApplicationExitInfo.REASON_CRASH -> "CRASH"
                    ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH NATIVE"
                    ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY DIED"
                    ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE RESOURCE USE"
                    ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT SELF"
                    ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION FAILURE"
                    ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW MEMORY"
                    ApplicationExitInfo.REASON_OTHER -> "OTHER"
                    ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION CHANGE"
                    ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
                    ApplicationExitInfo.REASON_USER_REQUESTED -> "USER REQUESTED"
                    ApplicationExitInfo.REASON_USER_STOPPED -> "USER STOPPED"
                    else -> "UNKNOWN"
                },
                description = exit.description ?: "",
                timestamp = exit.timestamp,
            )
        } else {
            null
        }
    }

}
