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

/**
 * Explains term deposits; the positive button runs learnMoreAction (the account details screen
 * opens the term deposit information page), the negative one only dismisses.
 */
fun showLearnMoreDialog(
    context: Context,
    learnMoreAction: () -> Unit
) {
    AlertDialog.Builder(context, StyleResources.dialogTheme)
        .setTitle(StringResources.flexiRateLearnMoreTitle)
        .setMessage(StringResources.flexiRateLearnMoreMessage)
        .setPositiveButton(StringResources.flexiRateLearnMoreButton) { _, _ -> learnMoreAction() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
