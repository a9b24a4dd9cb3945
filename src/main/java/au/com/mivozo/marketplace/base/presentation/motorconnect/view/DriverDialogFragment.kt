/*
 * Shows a non-cancelable alert dialog with close and get-started buttons and a sized driver image,
 * and passes each button tap to a function given at construction. onCreateDialog applies the style
 * and builds the dialog from an inflated binding. onResume reports the screen to ScreenTracker
 * each time the fragment resumes.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import app.res.DimenResources
import app.res.StyleResources
import app.ui.binding.DriverDialogBinding
import app.ui.util.ScreenTracker
import app.ui.util.setCompoundDrawableSize

class DriverDialogFragment(
    private val closeButtonFunction: () -> Unit,
    private val getStartedButtonFunction: () -> Unit,
    private val driverImage: Drawable,
) : DialogFragment() {

    private fun createDialog(): AppCompatDialog {
        val binding = DriverDialogBinding.inflate(layoutInflater)
        // Back presses and outside taps cannot dismiss the dialog, so the passed functions alone
        // decide what happens when a button is tapped.
        isCancelable = false

        binding.closeButton.setOnClickListener { closeButtonFunction() }
        binding.getStartedButton.setOnClickListener { getStartedButtonFunction() }
        driverImage.setCompoundDrawableSize(
            requireContext(),
            binding.driverImage,
            DimenResources.driverIconSize
        )
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, StyleResources.dialogStyle)
        return createDialog()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.track(this)
    }

    companion object
}
