/*
 * Builds an error screen with an icon, two text lines, an action button and a back button, first
 * from XML attributes and afterwards through setters. Attribute values are applied only when
 * present, so absent ones keep what the inflated layout defines. The title attribute is written
 * into subtitleText and the description into titleText, which is the same view that setDescription
 * later updates.
 */
package au.com.mivozo.marketplace.base.presentation.widget.telematics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.dialog.getResourceIdOrNull
import res.Styleables
import app.ui.binding.ActionBarBinding

class ErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private lateinit var binding: ActionBarBinding

    init {
        setupFromAttributes(context, attrs)
    }

    private fun setupFromAttributes(context: Context, attrs: AttributeSet?) {
        // Inflated before the attributes are read because bindContent and every setter go through
        // binding.
        binding = ActionBarBinding.inflate(inflater, this, true)
        attrs?.let {
            context.theme.obtainStyledAttributes(
                it,
                Styleables.ErrorLayout,
                0,
                0
            ).apply {
                try {
                    val icon = this.getResourceIdOrNull(Styleables.ErrorLayout_errorIcon)
                    val title = getString(Styleables.ErrorLayout_errorTitle)
                    val description = getString(Styleables.ErrorLayout_errorDescription)
                    val buttonText = getString(Styleables.ErrorLayout_errorButtonText)

                    bindContent(icon, title, description, buttonText)
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun bindContent(
        icon: Int?,
        title: String?,
        description: String?,
        buttonText: String?,
    ) = binding.run {
        // Each null value is skipped rather than clearing the view, so the layout keeps its own
        // icon or text.
        icon?.let {
            iconImage.setImageDrawable(resources.getDrawable(it, context.theme))
        }

        title?.let {
            subtitleText.text = it
        }
        description?.let {
            titleText.text = it
        }
        buttonText?.let {
            actionButton.text = it
        }
    }

    /**
     * A null listener removes any click handler from the action button.
     */
    fun setButtonClickListener(listener: View.OnClickListener?) {
        binding.run {
            actionButton.setOnClickListener(listener)
        }
    }

    fun setCloseButtonClickListener(listener: View.OnClickListener?) {
        binding.run {
            backButton.setOnClickListener(listener)
        }
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setCloseButtonVisibility(visibility: Int) {
        binding.run {
            backButton.visibility = visibility
        }
    }

    fun setDescription(description: String) {
        binding.run {
            titleText.text = description
        }
    }

    /**
     * The id is resolved against the current theme, so themed attributes inside the drawable take
     * effect; an unknown id throws Resources.NotFoundException.
     */
    fun setIcon(@DrawableRes icon: Int) {
        binding.run {
            iconImage.setImageDrawable(resources.getDrawable(icon, context.theme))
        }
    }
}
