/*
 * Shows a themed alert with a fixed title and message, then hands each button press to a
 * caller-supplied callback: the positive button runs positiveFunction and the negative button runs
 * dismissFunction.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import res.R

class ActionDialogFragment(
        private val positiveFunction: () -> Unit,
        private val dismissFunction: () -> Unit
) : DialogFragment() {

    private fun onPositiveClick(dialogInterface: DialogInterface, id: Int) {
        positiveFunction.invoke()
    }

    private fun onDismissClick(dialogInterface: DialogInterface, id: Int) {
        dismissFunction.invoke()
    }

    /**
     * The button listeners only forward to the callbacks, so closing the dialog by back press or
     * an outside tap runs neither callback.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle(R.string.action_dialog_title)
                    .setMessage(R.string.action_dialog_message)
                    .setPositiveButton(R.string.dialog_positive_button, ::onPositiveClick)
                    .setNegativeButton(R.string.dialog_dismiss_button, ::onDismissClick)
                    .show()

    companion object
}
