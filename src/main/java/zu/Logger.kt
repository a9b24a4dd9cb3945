package zu

import android.util.Log

/**
 * App-wide debug log without a caller-supplied tag: every message goes to logcat under one tag.
 */
object Logger {
    private const val TAG = "Marketplace"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}
