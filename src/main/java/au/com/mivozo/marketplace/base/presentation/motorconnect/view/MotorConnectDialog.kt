/*
 * Builds an AppCompatDialog from an inflated view with two icons, a title, body text and an action
 * button, and exposes it through the inner DialogContent. create constructs the dialog, lets
 * outside taps cancel it, and then fills the view through DialogContent. Callers use DialogContent
 * to attach click listeners and finally fetch the dialog itself. The back button is ignored, so
 * outside taps and the click listeners are the remaining ways to close it.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.ImageTextBinding4

class MotorConnectDialog private constructor(
    context: Context,
) : AppCompatDialog(context) {
    /**
     * This is set once in init. Because the type is nullable, every DialogContent access goes
     * through safe calls, and a null binding skips setup silently.
     */
    private var binding: ImageTextBinding4?

    init {
        val theBinding = ImageTextBinding4.inflate(LayoutInflater.from(context))
        setContentView(theBinding.root)
        binding = theBinding
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // no super call required for dialog to suppress back button behaviour
    }

    inner class DialogContent(
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        private val context: Context,
    ) {
        init {
            binding?.run {
                secondIcon.setImageResource(iconRes)
                bodyText.setText(messageRes)
                titleText.setText(titleRes)
            }
        }

        fun setPrimaryClickListener(listener: View.OnClickListener) =
            binding?.firstIcon?.setOnClickListener(listener)

        fun setSecondaryClickListener(listener: View.OnClickListener) =
            binding?.actionButton?.setOnClickListener(listener)

        fun getDialog() = this@MotorConnectDialog
    }

    companion object {
        fun create(
            @DrawableRes iconRes: Int,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            context: Context,
        ): DialogContent {
            return MotorConnectDialog(context).apply {
                setCanceledOnTouchOutside(true)
            }.DialogContent(iconRes, titleRes, messageRes, context)
        }
    }
}
