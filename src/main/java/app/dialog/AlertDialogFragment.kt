/*
 * Shows a themed alert built from string resources, with a title, a message and two buttons. The
 * positive button runs the supplied action. The negative button has no listener, so clicking it
 * only closes the alert.
 */
package app.dialog

import accessibility.DialogThemeRes
import accessibility.StringRes2
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

internal class AlertDialogFragment(
    @StringRes private val titleRes: Int,
    @StringRes private val messageRes: Int,
    @StringRes private val positiveButtonTextRes: Int,
    @StringRes private val negativeButtonTextRes: Int = StringRes2.defaultNegativeButton,
    private val positiveAction: () -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext(), DialogThemeRes.alertDialogTheme)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(positiveButtonTextRes) { _, _ -> positiveAction() }
            .setNegativeButton(negativeButtonTextRes, null)
            .show()

        return dialog
    }

    companion object
}
