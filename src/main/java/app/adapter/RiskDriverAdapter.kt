/*
 * Binds CoverDetails entries to detail cards, loads each card's image with Picasso and sends three
 * kinds of taps to lambdas that the host registers through setters. The listeners are lateinit, so
 * the host must call all three setters before any matching tap, or the invoke throws. Cards keep
 * mutable state in their items: note holds an image URI set by updateImageUri, and selected
 * records whether that image last loaded. resetItemState clears both fields. Each per-item change
 * is followed by notifyItemChanged so that card rebinds.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ui.binding.CardDetailBinding
import app.insurance.model.CoverDetails
import app.insurance.model.VehicleDetails
import app.res.AppColors
import res.DimenRes
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.setCompoundDrawableSize
import app.ui.util.tintDrawable
import viewholder.BindingViewHolder

class RiskDriverAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<CardDetailBinding>>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Held by reference, so updateImageUri and resetItemState change the caller's CoverDetails
     * objects in place.
     */
    private var items: List<CoverDetails> = emptyList()

    private lateinit var picasso: Picasso

    /**
     * Receives the item's sortOrder and quantity, in that order.
     */
    private lateinit var riskDetailsClickListener: (Int?, Int?) -> Unit
    private lateinit var riskListedDriversClickListener: (VehicleDetails?) -> Unit
    /**
     * Receives the item's assetId, the adapter position and the current selected flag.
     */
    private lateinit var uploadImageClickListener: (String?, Int, Boolean?) -> Unit

    // region Event Handlers

    private fun onUploadImageClick(item: CoverDetails, position: Int, view: View) {
        uploadImageClickListener.invoke(item.assetId, position, item.selected)
    }

    private fun onRiskDetailsClick(item: CoverDetails, view: View) {
        riskDetailsClickListener.invoke(item.sortOrder, item.quantity)
    }

    private fun onRiskListedDriversClick(item: CoverDetails, view: View) {
        // The callback is skipped when risk is null, so the listener only ever gets a non-null
        // VehicleDetails.
        item.risk?.let { riskListedDriversClickListener.invoke(it) }
    }

    // endregion

    // region Helper Methods


    // First and last cards get an outer margin on their open side
    private fun applyMargins(params: ViewGroup.MarginLayoutParams, resources: Resources, position: Int) {
        // Only called with at least two items, so positions 0 and items.size - 1 never coincide.
        // With three items, card 0 gets a left margin, card 2 a right margin, and card 1 only the
        // bottom margin.
        when (position) {
            0 -> params.setMargins(
                resources.getDimension(DimenRes.listEdgeMargin).toInt(),
                0,
                0,
                resources.getDimension(DimenRes.cardBottomMargin).toInt()
            )
            items.size - 1 -> params.setMargins(
                0,
                0,
                resources.getDimension(DimenRes.listEdgeMargin).toInt(),
                resources.getDimension(DimenRes.cardBottomMargin).toInt()
            )
            else -> params.setMargins(
                0,
                0,
                0,
                resources.getDimension(DimenRes.cardBottomMargin).toInt()
            )
        }
    }

    private fun applyCoverIndicator(@DrawableRes resId: Int, view: TextView): Drawable? {
        // Tints the drawable and sizes it against the given view, then returns it. The result is
        // null when getDrawable returns null.
        return ContextCompat.getDrawable(context, resId)?.apply {
            tintDrawable(AppColors.coverIndicatorTint, context)
            setCompoundDrawableSize(context, view, DimenRes.coverIndicatorIconSize)
        }
    }

    // endregion

    // region Public API

    fun updateImageUri(position: Int, imageUri: String) {
        // onBindViewHolder hands the stored URI to Picasso during the rebind that follows.
        items[position].note = imageUri
        notifyItemChanged(position)
    }

    fun setRiskDetailsClickListener(listener: (Int?, Int?) -> Unit) {
        riskDetailsClickListener = listener
    }

    fun setRiskListedDriversClickListener(listener: (VehicleDetails?) -> Unit) {
        riskListedDriversClickListener = listener
    }

    fun setUploadImageClickListener(listener: (String?, Int, Boolean?) -> Unit) {
        uploadImageClickListener = listener
    }

    fun setItems(itemList: List<CoverDetails>) {
        items = itemList
        notifyDataSetChanged()
    }

    fun resetItemState(position: Int) {
        // Clearing note makes the next bind load the placeholder, and selected goes back to false
        // to match.
        val item = items[position]
        with(item) {
            note = null
            selected = false
        }
        notifyItemChanged(position)
    }

    // endregion

    // region RecyclerView Overrides

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CardDetailBinding> {
        val binding = CardDetailBinding.inflate(layoutInflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CardDetailBinding>, position: Int) {
        val binding = holder.binding

        // A single card keeps the width and margins it was inflated with. When there are more
        // cards, each one gets a fixed width and position-based margins.
        if (items.size > 1) {
            binding.cardView.layoutParams.width =
                binding.cardView.resources.getDimensionPixelOffset(DimenRes.cardWidth)
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                applyMargins(this, binding.root.resources, position)
            }
        }

        val item = items[position]

        binding.subtitleText.text = context.getString(StringResources.coverTypeLabel, item.coverType)
        binding.subtitleText.contentDescription = binding.subtitleText.text
        binding.footerText.text = item.description
        binding.footerText.contentDescription = binding.footerText.text
        binding.bodyText.text = item.subtitle
        binding.bodyText.contentDescription = binding.bodyText.text

        // Visibility is set in both the null and non-null cases because recycled holders keep the
        // previous item's view state.
        item.iconRes?.let { iconRes ->
            binding.titleText.visibility = View.VISIBLE
            applyCoverIndicator(iconRes, binding.titleText)
        }

        if (item.iconRes == null) binding.titleText.visibility = View.GONE

        item.titleRes?.let { titleRes ->
            binding.titleText.text = context.getString(titleRes)
        }
        // Cleared explicitly for the same recycling reason when the item has no title.
        if (item.titleRes == null) binding.titleText.text = null

        picasso = Picasso.get()

        val imagePlaceholder = ResourceIds.imagePlaceholder

        // With a note, the URI is loaded and the result is recorded in item.selected: true on
        // success, false on error, when the placeholder is shown. Without a note, the placeholder
        // resource itself is loaded.
        if (item.note != null) {
            picasso
                .load(item.note!!)
                .fit()
                .centerCrop()
                .placeholder(imagePlaceholder)
                .error(imagePlaceholder)
                .into(
                    binding.iconImage,
                    object : Callback {
                        override fun onSuccess() {
                            item.selected = true
                        }
                        override fun onError(e: Exception) {
                            item.selected = false
                        }
                    }
                )
        } else {
            picasso
                .load(imagePlaceholder)
                .error(imagePlaceholder)
                .into(binding.iconImage)
        }

        // The lambda captures the item and the position passed to this bind.
        binding.footerImage.setOnClickListener { view ->
            onUploadImageClick(item, position, view)
        }

        binding.footerImage.contentDescription = context.getString(
            StringResources.uploadImageDescription,
            item.description
        )

        binding.primaryButton.setOnClickListener { view ->
            onRiskDetailsClick(item, view)
        }

        binding.primaryButton.contentDescription = context.getString(
            StringResources.riskDetailsDescription,
            item.description
        )

        // Only expanded items show the divider and the secondary button. The listener is removed
        // when the button is hidden, so a recycled holder cannot fire it for a collapsed item.
        if (item.expanded) {
            binding.divider.visibility = View.VISIBLE
            binding.secondaryButton.visibility = View.VISIBLE
            binding.secondaryButton.setOnClickListener { view ->
                onRiskListedDriversClick(item, view)
            }
        } else {
            binding.divider.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
            binding.secondaryButton.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // endregion

    companion object
}
