/*
 * Shows cover items as cards in a RecyclerView, filling each card's title, description, optional
 * tinted indicator and accessibility text from a RiskSummary.CoverItem. setItems replaces the
 * whole list and redraws every card. Taps go through a lateinit listener that is read only when a
 * card is clicked, so setCoverDetailsClickListener must be called before the first tap. When the
 * list holds more than one item, each card gets a fixed width, and only the first and last cards
 * get a margin on their outer side.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.AppColors
import app.res.DimenRes
import app.res.StringResources
import app.insurance.model.RiskSummary
import app.ui.binding.CoverDetailsBinding
import app.ui.util.setCompoundDrawableSize
import app.ui.util.tintDrawable
import viewholder.BindingViewHolder

internal class CoverDetailsHomeAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<CoverDetailsBinding>>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Receives the tapped item's quantity and sortOrder. It stays uninitialised until
     * setCoverDetailsClickListener runs, so a tap before that throws.
     */
    private lateinit var coverDetailsClickListener: (quantity: Int, sortOrder: Int) -> Unit

    private var items = listOf<RiskSummary.CoverItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<CoverDetailsBinding> {
        val binding = CoverDetailsBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    @Suppress("MagicNumber")
    override fun onBindViewHolder(holder: BindingViewHolder<CoverDetailsBinding>, position: Int) {
        val binding = holder.binding
        //set margins and width if more than one item
        if (items.size > 1) {
            val width = binding.cardContainer.resources
                .getDimensionPixelOffset(DimenRes.home_cover_card_width)
            binding.cardContainer.layoutParams.width = width

            val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val resources = binding.root.resources
            applyItemMargins(lp, resources, position)
        }
        // bind data
        val item = items[position]
        binding.title.text = item.coverType
        binding.description.text = item.description

        // Reset first because holders are reused: a card bound to an item with no iconRes or
        // titleRes must not keep the previous item's indicator. The text can still be set when
        // iconRes is null, but the view then stays hidden.
        binding.coverIndicator.visibility = View.GONE
        binding.coverIndicator.text = null
        item.iconRes?.let { iconRes ->
            binding.coverIndicator.visibility = View.VISIBLE
            applyCoverIcon(iconRes, binding.coverIndicator)
        }
        item.titleRes?.let { titleRes ->
            binding.coverIndicator.text = context.getString(titleRes)
        }

        // The lambda captures this item, so the reported values belong to the item bound here, not
        // to whatever that position holds later.
        binding.card.setOnClickListener { coverDetailsClickListener.invoke(item.quantity, item.sortOrder) }
        binding.card.contentDescription =
            context.getString(StringResources.issued_policy_cover_content_description, item.coverType)
    }

    fun setCoverDetailsClickListener(listener: (quantity: Int, sortOrder: Int) -> Unit) {
        this.coverDetailsClickListener = listener
    }

    private fun applyItemMargins(
        params: ViewGroup.MarginLayoutParams,
        resources: Resources,
        position: Int
    ) {
        // The position 0 case is checked first. For three items, position 0 gets a left margin,
        // position 2 gets a right margin and position 1 gets none. Every branch sets all four
        // margins, so a reused holder drops its old values.
        when (position) {
            0 -> {
                params.setMargins(
                    resources.getDimension(DimenRes.pg_800).toInt(),
                    0,
                    0,
                    0
                )
            }
            items.size - 1 -> {
                params.setMargins(
                    0,
                    0,
                    resources.getDimension(DimenRes.pg_800).toInt(),
                    0
                )
            }
            else -> params.setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Loads the icon, tints it and sizes it as a compound drawable of the given view through the
     * shared UI helpers. Returns null when no drawable is found for the resource.
     */
    private fun applyCoverIcon(iconRes: Int, view: TextView): Drawable? =
        ContextCompat.getDrawable(context, iconRes)?.apply {
            tintDrawable(AppColors.cover_indicator_tint, context)
            setCompoundDrawableSize(context, view, DimenRes.app_200)
        }

    /**
     * Keeps the given list reference without copying it and redraws every card.
     */
    fun setItems(itemList: List<RiskSummary.CoverItem>) {
        items = itemList
        notifyDataSetChanged()
    }

    companion object
}
