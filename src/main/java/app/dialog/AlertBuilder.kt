/*
 * Builds and shows an AlertDialog with a transparent window background and a light dim, and can
 * close it by itself after a timeout. Subclasses supply the body text setters. For auto-dismiss,
 * setAlertTimeout must be called before show. The dismiss action runs only when a timeout is set,
 * because its listener is installed only in that case.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import java.util.Timer
import java.util.TimerTask
import unnamed.DialogDismisser

abstract class AlertBuilder : AlertDialog.Builder {

    /**
     * Null means show() schedules no auto-dismiss and installs no dismiss listener.
     */
    private var timeoutMillis: Long? = null
    private var dismissAction: (() -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    abstract fun setBodyText(message: String): AlertBuilder

    abstract fun setAccessibleBodyText(message: String): AlertBuilder

    open fun setAlertTimeout(millis: Long = 2000): AlertBuilder = apply { timeoutMillis = millis }

    open fun setDismissAction(onDismissAction: () -> Unit): AlertBuilder = apply {
        dismissAction = onDismissAction
    }

    override fun show(): AlertDialog {
        val dialog = create().apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setDimAmount(.25f)
            show()
        }

        // Auto-dismiss only applies when a timeout was set
        timeoutMillis?.let { timeout ->
            val timer = Timer()
            // The Timer runs the task on its own background thread once timeout milliseconds have
            // passed.
            timer.schedule(AutoDismissTask(dialog), timeout)
            // A dismissal before the timeout cancels the pending task. The listener then clears
            // itself, so the dismiss action runs once.
            dialog.setOnDismissListener {
                timer.cancel()
                dismissAction?.invoke()
                dialog.setOnDismissListener(null)
            }
        }

        return dialog
    }

    private class AutoDismissTask(private val dialog: AlertDialog) : TimerTask() {
        override fun run() {
            DialogDismisser.dismiss(dialog)
        }
    }

    companion object {
        /**
         * A message that closes itself after the default timeout (see setAlertTimeout), so a
         * dismiss action set on the result runs when it closes.
         */
        fun create(dialogBuilder: AlertBuilder): AlertBuilder = dialogBuilder.setAlertTimeout()
    }
}
