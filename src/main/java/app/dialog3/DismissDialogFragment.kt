/*
 * Shows an alert dialog with a title, a message and one OK button, and calls the function given to
 * the constructor whenever the dialog is dismissed.
 */
package app.dialog3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.res.StringResources
import app.res.StyleResources

class DismissDialogFragment(private val dismissFunction: () -> Unit): DialogFragment()
{
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
	{
		val builder = AlertDialog.Builder(requireContext(), StyleResources.dialogTheme).apply {
			setTitle( StringResources.title )
			setMessage( StringResources.message )
			setPositiveButton(android.R.string.ok, this@DismissDialogFragment::onPositiveClick)
		}
		val dialog = builder.show()
		return dialog
	}
	
	override fun onDismiss(dialog: DialogInterface)
	{
		super.onDismiss(dialog)
		dismissFunction()
	}
	
	private fun onPositiveClick(dialog: DialogInterface, which: Int)
	{
		// Dismissing here goes through onDismiss, so pressing OK also runs dismissFunction.
		dialog.dismiss()
	}
	
	companion object
}
