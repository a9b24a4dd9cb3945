package dialog

import androidx.appcompat.app.AlertDialog
import app.dialog.AlertBuilder

/**
 * A message that closes itself after the builder's default timeout; its positive action runs when
 * it closes.
 */
fun AlertBuilder.withDelay(): DelayedAlert = DelayedAlert(setAlertTimeout())

class DelayedAlert(private val builder: AlertBuilder) {

    fun setPositiveAction(action: () -> Unit): DelayedAlert = apply { builder.setDismissAction(action) }

    fun setCancelable(cancelable: Boolean): DelayedAlert = apply { builder.setCancelable(cancelable) }

    fun show(): AlertDialog = builder.show()
}
