/*
 * Hosts the dialog from a given InfoDialog.Builder in a DialogFragment, setting the dialog theme
 * style before returning builder.getDialog().
 */
package ui.base

import android.app.Dialog
import android.os.Bundle
import accessibility.DialogThemeRes
import androidx.fragment.app.DialogFragment
import dialog.InfoDialog

class InfoDialogFragment(
    private val builder: InfoDialog.Builder,
) : DialogFragment() {
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, DialogThemeRes.dialogTheme)
        return builder.getDialog()
    }

    companion object
}
