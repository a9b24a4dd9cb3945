/*
 * Builds and shows non-cancelable alert dialogs in one shared theme: a confirm/cancel prompt with
 * fixed resource text, a three-button prompt whose labels and text come from the caller, a plain
 * message with one button, and a one-button prompt that runs an action. Each button listener hands
 * off to a private helper that only invokes the caller's lambda and ignores the dialog and button
 * index. AlertDialog closes itself after any button click, so no helper dismisses it. Because the
 * dialogs are non-cancelable, back presses and outside touches do nothing, and a button is the
 * only way out.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.res.StringResources
import app.res.StyleResources

@Suppress("DEPRECATION")
fun showTwoButtonDialog(
    context: Context,
    positiveButtonAction: () -> Unit,
    negativeButtonAction: () -> Unit
) {
    // findViewById is called on the dialog returned by show(), because the message view only
    // exists once the dialog has been created and shown.
    val message = AlertDialog.Builder(context, StyleResources.alertDialogTheme)
        .setTitle(StringResources.twoButtonDialogTitle)
        .setMessage(StringResources.twoButtonDialogMessage)
        .setCancelable(false)
        .setPositiveButton(StringResources.confirmLabel) { di, i ->
            onPositiveButtonClicked(
                positiveButtonAction,
                di,
                i
            )
        }
        .setNegativeButton(StringResources.cancelLabel) { di, i ->
            onNegativeButtonClicked(
                negativeButtonAction,
                di,
                i
            )
        }
        .show().findViewById<TextView>(android.R.id.message)

    // The safe call skips this step if the themed layout has no android.R.id.message view;
    // LinkMovementMethod only makes link spans in the message clickable, so a message without
    // spans behaves as before.
    message?.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * The di and i arguments are accepted only to match the listener shape; the dialog is dismissed by
 * AlertDialog after this returns.
 */
private fun onPositiveButtonClicked(positiveButtonAction: () -> Unit, di: DialogInterface, i: Int) {
    positiveButtonAction.invoke()
}
private fun onNegativeButtonClicked(negativeButtonAction: () -> Unit, di: DialogInterface, i: Int) {
    negativeButtonAction.invoke()
}

@Suppress("DEPRECATION")
fun showThreeButtonDialog(
    context: Context,
    positiveActionTitle: String,
    negativeButtonActionTitle: String,
    neutralButtonActionTitle: String,
    positiveButtonAction: () -> Unit,
    negativeButtonAction: () -> Unit,
    neutralButtonAction: () -> Unit,
    title: String,
    message: String
) {
    // The builder is kept in a variable so the three buttons can be added one after another before
    // show(); title, message and all labels come from the caller.
    val alertDialog = AlertDialog.Builder(context, StyleResources.alertDialogTheme)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
    alertDialog.setPositiveButton(positiveActionTitle) { di, i ->
        onPositiveThreeButton(
            positiveButtonAction,
            di,
            i
        )
    }
    alertDialog.setNegativeButton(negativeButtonActionTitle) { di, i ->
        onNegativeThreeButton(
            negativeButtonAction,
            di,
            i
        )
    }
    alertDialog.setNeutralButton(neutralButtonActionTitle) { di, i ->
        onNeutralButton(
            neutralButtonAction,
            di,
            i
        )
    }
    // As in the two-button dialog, the message view is looked up after show() so links in a
    // caller-supplied message can be tapped.
    val message = alertDialog.show().findViewById<TextView>(android.R.id.message)
    message?.movementMethod = LinkMovementMethod.getInstance()
}

private fun onPositiveThreeButton(
    positiveButtonAction: () -> Unit,
    di: DialogInterface,
    i: Int
) {
    positiveButtonAction.invoke()
}

private fun onNegativeThreeButton(
    negativeButtonAction: () -> Unit,
    di: DialogInterface,
    i: Int
) {
    negativeButtonAction.invoke()
}

private fun onNeutralButton(neutralButtonAction: () -> Unit, di: DialogInterface, i: Int) {
    neutralButtonAction.invoke()
}

@Suppress("DEPRECATION")
fun showMessageDialog(
    context: Context,
    title: String,
    message: String
) {
    AlertDialog.Builder(
        context,
        StyleResources.alertDialogTheme
    ).setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(StringResources.messageDialogButton, null)
        .show()
}

@Suppress("DEPRECATION")
fun showDialogWithAction(
    context: Context,
    positiveButtonAction: () -> Unit
) {
    // The only exit is its single button, so positiveButtonAction runs every time this dialog is
    // closed.
    AlertDialog.Builder(
        context,
        StyleResources.alertDialogTheme
    ).setTitle(StringResources.actionDialogTitle)
        .setMessage(StringResources.actionDialogMessage)
        .setCancelable(false)
        .setPositiveButton(StringResources.actionDialogButton) { di, i ->
            onOkButtonClicked(
                positiveButtonAction,
                di,
                i
            )
        }
        .show()
}

private fun onOkButtonClicked(positiveButtonAction: () -> Unit, di: DialogInterface, i: Int) {
    positiveButtonAction.invoke()
}
