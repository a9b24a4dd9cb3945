/*
 * Plays a confirm or reject haptic on a view, picking the constant by API level; the object only
 * forwards to the extensions, and each result says whether feedback was performed.
 */
package app.ui.util

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.view.HapticFeedbackConstants
import android.view.View

internal fun View.performConfirmHaptic(): Boolean {
    return if (SDK_INT >= R) {
        performHapticFeedback(HapticFeedbackConstants.CONFIRM)
    } else {
        // Before R, confirm and reject both fall back to this same feedback, so they feel alike.
        performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }
}

internal fun View.performRejectHaptic(): Boolean {
    return if (SDK_INT >= R) {
        performHapticFeedback(HapticFeedbackConstants.REJECT)
    } else {
        performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }
}

/**
 * The same haptics for callers that pass the view as an argument.
 */
object HapticUtils {
    @JvmStatic
    fun performConfirmHaptic(view: View): Boolean = view.performConfirmHaptic()

    @JvmStatic
    fun performRejectHaptic(view: View): Boolean = view.performRejectHaptic()
}
