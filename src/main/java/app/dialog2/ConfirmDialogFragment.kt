/*
 * Shows a non-cancelable, timed MessageToast with the given message text and runs resultAction
 * once the dialog is dismissed. The action is handed to the toast's dismiss hook and is also
 * called from onDismiss.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.dialog.MessageToast

class ConfirmDialogFragment(@StringRes private val messageResId: Int, private val resultAction: () -> Unit) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MessageToast(requireContext())
            .setBodyText(getString(messageResId))
            .setAlertTimeout()
            .setDismissAction(resultAction)
            .setCancelable(false)
            .show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resultAction()
    }

    companion object
}
