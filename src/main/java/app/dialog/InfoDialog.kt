/*
 * Inflates its layout once when constructed and exposes setters that each write to one view of
 * that layout. The close button dismisses the dialog by default. Each setter goes through
 * binding?.let, so it returns Unit when the binding is present.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.binding.shared.InfoDialogBinding

class InfoDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Assigned only in init and never cleared here, so every null-safe call below finds it set.
     */
    private var binding: InfoDialogBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = InfoDialogBinding.inflate(inflater)
            .also { setContentView(it.root) }
            .also { it.closeButton.setOnClickListener { dismiss() } }
    }

    /**
     * When primaryButton is false, the secondary button is used. Each call makes the chosen button
     * visible and replaces its text and listener.
     */
    fun showButton(
        buttonText: String,
        primaryButton: Boolean = false,
        onClickAction: View.OnClickListener
    ) = binding?.let {
        if (!primaryButton) {
            it.secondaryActionButton.visibility = View.VISIBLE
            it.secondaryActionButton.text = buttonText
            it.secondaryActionButton.setOnClickListener(onClickAction)
        } else {
            it.primaryActionButton.visibility = View.VISIBLE
            it.primaryActionButton.text = buttonText
            it.primaryActionButton.setOnClickListener(onClickAction)
        }
    }

    /**
     * Replaces the close button's default dismiss listener, so that button no longer closes the
     * dialog unless the new listener does so.
     */
    fun setPrimaryClickListener(listener: View.OnClickListener) =
        binding?.let { it.closeButton.setOnClickListener(listener) }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setCloseVisibility(visibility: Int) =
        binding?.let { it.closeButton.visibility = visibility }

    fun setIconResource(icon: Int) =
        binding?.let { it.iconImage.setImageResource(icon) }

    /**
     * Makes the message view visible each time text is set.
     */
    fun setMessage(message: String) = binding?.let {
        it.messageText.visibility = View.VISIBLE
        it.messageText.text = message
    }

    fun setMessageContentDescription(accessibilityMessage: String) =
        binding?.let { it.messageText.contentDescription = accessibilityMessage }

    fun setMessageTextColor(color: Int) =
        binding?.let { it.messageText.setTextColor(color) }

    fun setHeading(title: String) =
        binding?.let { it.titleText.text = title }
}
