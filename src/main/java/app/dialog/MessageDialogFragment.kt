package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

internal class MessageDialogFragment() : DialogFragment() {

    // The message is kept in the arguments, so the fragment can be made again after a rotation.
    constructor(@StringRes messageRes: Int) : this() {
        arguments = Bundle().apply { putInt(MESSAGE_RES, messageRes) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MessageAlertBuilder(requireContext())
            .setBodyText(getString(requireArguments().getInt(MESSAGE_RES)))
        val dialog = builder.show()
        // Back presses and touches outside do not dismiss this dialog.
        isCancelable = false
        return dialog
    }

    companion object {
        private const val MESSAGE_RES = "messageRes"
    }
}
