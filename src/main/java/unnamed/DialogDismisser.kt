package unnamed

import android.app.Dialog

/**
 * Dismisses dialogs held in nullable fields. Both functions return null, so callers write
 * `dialog = DialogDismisser.dismiss(dialog)` to dismiss and clear the field in one step.
 */
object DialogDismisser {

    /**
     * Dismisses [container] when there is one. Dialog.dismiss() may be called from any thread (it
     * posts to the dialog's own handler) and does nothing for a dialog that is not showing.
     */
    @JvmStatic
    fun <T : Dialog> dismiss(container: T?): T? {
        container?.dismiss()
        return null
    }

    /**
     * Like [dismiss], but a dialog whose window is already gone (its activity finished) is
     * dropped without the IllegalArgumentException the window manager throws for it.
     */
    @JvmStatic
    fun <T : Dialog> dismissSafely(container: T?): T? {
        try {
            container?.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window was detached already; there is nothing left to dismiss.
        }
        return null
    }
}

/**
 * Hides a dialog held in a nullable field; nothing happens when there is none.
 */
fun Dialog?.hide() {
    this?.hide()
}
