package ui

import android.app.Dialog

/**
 * Dismisses the dialog when it is showing and returns null, so the caller can drop its reference
 * in one assignment: `dialog = dialog.shouldBeDismissed()`.
 */
fun <T : Dialog> T?.shouldBeDismissed(): T? {
    if (this != null && isShowing) {
        dismiss()
    }
    return null
}
