/*
 * Wraps a MotorConnectDialog, built from the done icon, title and message, in a DialogFragment so
 * the fragment manager can show it. The content is built once when the fragment is constructed,
 * and onCreateDialog returns that same dialog.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources

class DoneDialogFragment(
    context: Context,
    doneFunc: () -> Unit,
) : DialogFragment() {

    /**
     * The first icon dismisses this fragment, while the action button only runs doneFunc and
     * leaves closing the dialog to that function.
     */
    private val content: MotorConnectDialog.DialogContent =
        MotorConnectDialog.create(
            iconRes = ResourceIds.doneIcon,
            titleRes = StringResources.doneTitle,
            messageRes = StringResources.doneMessage,
            context = context,
        ).apply {
            setPrimaryClickListener { this@DoneDialogFragment.dismiss() }
            setSecondaryClickListener { doneFunc() }
        }

    init {
        setStyle(STYLE_NORMAL, StyleResources.dialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return content.getDialog()
    }

    companion object
}
