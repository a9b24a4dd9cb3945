/*
 * Wraps a dialog built by MotorConnectDialog in a DialogFragment: the content is created when the
 * fragment is constructed, its two buttons are wired then, and onCreateDialog hands back that
 * prebuilt dialog.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.res.StyleResources
import res.R

/**
 * The how-you-are-scored dialog of the motor connect dashboard: the primary control dismisses it,
 * the secondary one runs onFaqClicked.
 */
class ScoredMotorConnectDialog(
    context: Context,
    onFaqClicked: () -> Unit,
) : DialogFragment() {

    private val content: MotorConnectDialog.DialogContent =
        MotorConnectDialog.create(
            iconRes = R.drawable.ic_how_scored,
            titleRes = R.string.how_scored_title,
            messageRes = R.string.how_scored_message,
            context = context,
        ).apply {
            // Qualified so the fragment, not the content object, is dismissed.
            setPrimaryClickListener { this@ScoredMotorConnectDialog.dismiss() }
            setSecondaryClickListener { onFaqClicked() }
        }

    init {
        // Runs at construction, before onCreateDialog, as setStyle requires.
        setStyle(STYLE_NORMAL, StyleResources.dialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = content.getDialog()
}
