/*
 * A card with a Picasso-loaded icon, title, description, primary action button, close or
 * more-actions icon and an optional disclaimer, all filled by bind from a SelsaVanItem. XML
 * attributes are turned into an item and bound during construction. Callers attach click handlers
 * with the set…OnClickListener methods, which never change visibility. Fields that are null leave
 * the previous text in place, so rebinding a reused view can keep older values.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import accessibility.ColorRes
import accessibility.DimenRes
import accessibility.StringRes
import accessibility.StyleableRes
import app.binding.shared.SelsaVanBinding
import app.dialog.Action
import app.dialog.setHtmlLinkText
import app.dialog.SelsaVanItem

@StabilityInferred(parameters = 0)
class SelsaVanView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private lateinit var binding: SelsaVanBinding
    /**
     * Declared above the init block so it is already set when init calls bind, since initializers
     * and init blocks run in source order.
     */
    private val picasso: Picasso = Picasso.get()

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        binding = SelsaVanBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, StyleableRes.SelsaVanView,
                0, 0
            )
            try {
                // Only the four attribute-backed fields are given; the rest of the item comes from
                // its parameter defaults.
                bind(
                    SelsaVanItem(
                        iconUrl = typedArray.getString(StyleableRes.SelsaVanView_iconUrl),
                        titleText = typedArray.getString(StyleableRes.SelsaVanView_title),
                        descriptionText = typedArray.getString(StyleableRes.SelsaVanView_description),
                        location = typedArray.getString(StyleableRes.SelsaVanView_location)
                    )
                )
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * With a dismiss action the close button is shown and the more-actions icon keeps its earlier
     * visibility. Only without one is the close button hidden and the more-actions icon updated
     * from moreActions.
     */
    private fun updateCloseButton(dismissAction: Action?, moreActions: List<Action>?) {
        if (dismissAction != null) {
            binding.closeButton.isVisible = true
            binding.closeButton.contentDescription = context.getString(StringRes.closeButtonDescription)
        } else {
            binding.closeButton.isVisible = false
            setMoreAction(moreActions)
        }
    }

    private fun setDisclaimer(disclaimer: String?) {
        if (disclaimer.isNullOrEmpty()) {
            binding.disclaimerLayout.isVisible = false
        } else {
            binding.disclaimerLayout.isVisible = true
            // The accessibility text uses the part before the first full stop, e.g. "Terms apply.
            // See site" gives "Terms apply"; with no full stop the whole disclaimer is used.
            val title = disclaimer.split(".")[0]
            binding.termAndConditionText.contentDescription =
                title + context.getString(StringRes.disclaimerDescriptionSuffix)
            linkTerms(binding.termAndConditionText, disclaimer)
        }
    }



    fun setTopIconOnClickListener(func: () -> Unit) {
        binding.topIcon.setOnClickListener { func() }
    }

    fun setCloseOnClickListener(func: () -> Unit) {
        binding.closeButton.setOnClickListener { func() }
    }


    fun setPrimaryActionOnClickListener(func: () -> Unit) {
        binding.primaryActionButton.setOnClickListener { func() }
    }

    fun setDisclaimerOnClickListener(func: () -> Unit) {
        binding.disclaimerLayout.setOnClickListener { func() }
    }

    private fun setMoreAction(moreActions: List<Action>?) {
        if (moreActions.isNullOrEmpty()) {
            binding.topIcon.isVisible = false
        } else {
            binding.topIcon.isVisible = true
            binding.topIcon.contentDescription = context.getString(StringRes.moreActionsDescription)
        }
    }

    private fun updatePrimaryAction(primaryAction: String?) {
        if (primaryAction.isNullOrEmpty()) {
            binding.primaryActionButton.isVisible = false
        } else {
            binding.primaryActionButton.isVisible = true
            // A null or empty title hides the button but leaves whatever text it had.
            this.primaryAction = primaryAction
            binding.primaryActionButton.contentDescription = primaryAction
        }
    }

    private fun linkTerms(textViewAddress: TextView, uri: String) {
        textViewAddress.setHtmlLinkText(uri)
    }

    var descriptionText: CharSequence?
        get() = binding.descriptionTextView.text
        set(value) {
            binding.descriptionTextView.text = value
        }

    var primaryAction: CharSequence?
        get() = binding.primaryActionButton.text
        set(value) {
            binding.primaryActionButton.text = value
        }

    var titleText: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    fun bind(selsaVanItem: SelsaVanItem) {
        binding.cardContainer.setBackgroundColor(context.getColor(selsaVanItem.backgroundColour))
        val bkgColor = ContextCompat.getColor(context, selsaVanItem.backgroundColour)
        // Extra elevation is set only for this exact location string when the background resolves
        // to the transactionsCardBackground colour. Otherwise elevation is left untouched, keeping
        // any value from an earlier bind.
        if (selsaVanItem.location == "au:sun:mobileapp:marketplace:money:transactions"
            && bkgColor == ContextCompat.getColor(context, ColorRes.transactionsCardBackground)
        ) {
            binding.cardContainer.elevation =
                resources.getDimension(DimenRes.cardElevation)
        }
        // The placeholder also serves as the error image, so a failed load shows the same
        // drawable.
        picasso.load(selsaVanItem.iconUrl)
            .placeholder(selsaVanItem.placeholderIcon)
            .error(selsaVanItem.placeholderIcon)
            .into(binding.iconImage)
        binding.iconImage.visibility = View.VISIBLE

        selsaVanItem.titleText?.let {
            this.titleText = it
            binding.titleTextView.contentDescription = it
        }
        selsaVanItem.descriptionText?.let {
            this.descriptionText = it
            binding.descriptionTextView.contentDescription = it
            binding.descriptionTextView.setTextColor(context.getColor(selsaVanItem.descriptionTextColor))
        }
        updatePrimaryAction(selsaVanItem.primaryAction?.title)
        updateCloseButton(
            selsaVanItem.dismissAction,
            selsaVanItem.moreActions
        )
        // A null disclaimer or an empty value hides the whole disclaimer area.
        setDisclaimer(selsaVanItem.disclaimer?.value)
    }

    companion object {
    }
}
