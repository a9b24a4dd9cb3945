/*
 * Shows an info dialog built from InfoDialog2Binding, which is inflated at construction so the
 * setters can write to its views before or after show(). setMessage linkifies and restyles links,
 * but taps on them only work after enableLinkMovement. onCreate registers a back callback that
 * starts disabled.
 */
package app.dialog

import accessibility.ColorRes2
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import app.binding.shared.InfoDialog2Binding

class FeatureMaintenanceDialog(context: Context) : AppCompatDialog(context) {

    private var binding = InfoDialog2Binding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    fun setPrimaryClickListener(listener: View.OnClickListener) {
        binding.primaryButton.setOnClickListener(listener)
    }

    fun setSecondaryClickListener(listener: View.OnClickListener) {
        binding.secondaryButton.setOnClickListener(listener)
    }

    /**
     * Only the primary button is affected; the secondary one keeps its visibility.
     */
    fun setButtonVisibility(visibility: Int) {
        binding.primaryButton.visibility = visibility
    }

    fun enableLinkMovement() {
        binding.message.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setSubtitle(subtitle: String?) {
        binding.subtitle.let {
            // Null or blank hides the subtitle with INVISIBLE, which keeps its space in the layout
            // and leaves its old text in place.
            if (subtitle.isNullOrBlank()) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                it.text = subtitle
            }
        }
    }

    /**
     * Takes a String, so it overloads Dialog.setTitle(CharSequence) and writes the layout's title
     * view, not the window title.
     */
    fun setTitle(title: String) {
        binding.title.text = title
    }

    class BackPressCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Registered disabled; no back handling of its own
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    fun setMessage(message: CharSequence) {
        binding.message.let {
            it.text = message
            // Turn web URLs, e-mail addresses and phone numbers into links
            LinkifyCompat.addLinks(it, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            // Must follow addLinks, since it restyles the URLSpans that addLinks has just created.
            it.removeUnderlines()
            it.setLinkTextColor(ContextCompat.getColor(it.context, ColorRes2.linkText))
        }
    }
}
