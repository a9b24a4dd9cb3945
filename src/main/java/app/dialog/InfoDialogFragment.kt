/*
 * Builds an InfoDialog under the info dialog theme and fills it from resource ids: the icon,
 * heading, message, colour and close button visibility. The message content description defaults
 * to the message string itself. One action button is described by a Triple of its text resource, a
 * primary flag and an action. Clicking it runs the action and then dismisses the dialog.
 */
package app.dialog

import accessibility.DialogThemeRes
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

class InfoDialogFragment(
    private val dismissOnTouchOutside: Boolean = false,
    @DrawableRes private val iconRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes private val messageRes: Int,
    @StringRes private val descriptionRes: Int = messageRes,
    @IntegerRes private val closeVisibility: Int,
    @ColorRes private val messageColorRes: Int,
    private val actionButton: Triple<Int, Boolean, () -> Unit>
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): InfoDialog {
        val styledContext = ContextThemeWrapper(requireContext(), DialogThemeRes.infoDialogTheme)
        val dialog = InfoDialog(styledContext).apply {
            setCanceledOnTouchOutside(dismissOnTouchOutside)
            setIconResource(iconRes)
            setHeading(getString(titleRes))
            setMessage(getString(messageRes))
            setCloseVisibility(closeVisibility)
            setMessageTextColor(ContextCompat.getColor(requireContext(), messageColorRes))
            setMessageContentDescription(getString(descriptionRes))

            // Unpacks the Triple into the text resource, the primary-or-secondary choice and the
            // click action.
            val (resId, primary, action) = actionButton
            showButton(getString(resId), primary) {
                action()
                // Inside apply, the InfoDialog is the innermost receiver, so this is the dialog's
                // own dismiss. It runs after the action.
                dismiss()
            }
        }

        return dialog
    }

    companion object
}
