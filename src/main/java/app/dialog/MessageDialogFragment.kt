package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

internal class MessageDialogFragment(@StringRes private val messageRes: Int) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MessageAlertBuilder(requireContext())
            .setBodyText(getString(messageRes))
        val dialog = builder.show()
        // Back presses and touches outside do not dismiss this dialog.
        isCancelable = false
        return dialog
    }

    companion object
}
