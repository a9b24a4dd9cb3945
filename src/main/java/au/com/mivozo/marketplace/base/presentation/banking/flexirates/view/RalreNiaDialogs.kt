package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.app.AlertDialog
import android.content.Context
import app.res.StringResources
import app.res.StyleResources

/**
 * The negative button has no listener, so it only dismisses; the dialog is shown immediately.
 */
fun showConfirmation(
    context: Context,
    positiveButtonAction : () -> Unit
) {
    AlertDialog.Builder(context, StyleResources.dialogTheme)
        .setTitle(StringResources.title)
        .setMessage(StringResources.message)
        .setPositiveButton(StringResources.positive) { _, _ -> positiveButtonAction() }
        .setNegativeButton(StringResources.negative, null)
        .show()
}
