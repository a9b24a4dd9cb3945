/*
 * Shows a card replacement's delivery details as a RecyclerView list of four row kinds: title, a
 * general detail with an icon, a moved-recently notice and an action button. submitList replaces
 * the rows. getItemViewType maps each DeliveryDetailsItem subtype to a number from 0 to 3, and
 * onCreateViewHolder inflates the binding for that number. onBindViewHolder then picks a bind
 * method by holder class and casts the item at the same position. Icons load through the shared
 * Picasso instance, and button and tracking-text taps go to the one ActionItemListener, if set,
 * while onViewRecycled blanks text, icons and content descriptions before reuse.
 */
package app.banking.lockedcards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.ui.binding.ButtonLayoutBinding
import app.ui.binding.LabelledIconBinding
import app.ui.binding.MovedRecentlyBinding
import app.ui.binding.SectionBinding
import app.ui.util.toAndroidUri

class CardReplacementDeliveryAdapter(context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Null until setActionItemListener is called; taps before then are dropped by the safe calls
     * inside the click listeners.
     */
    private var actionItemListener: CardReplacementDeliveryAdapter.ActionItemListener? =
        null

    /**
     * Picasso.get() returns the library's process-wide instance, so requests from this adapter
     * share its cache with the rest of the app.
     */
    private val picasso: com.squareup.picasso.Picasso = com.squareup.picasso.Picasso.get()
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private val inflater: android.view.LayoutInflater = android.view.LayoutInflater.from(context)

    /**
     * Starts empty so getItemCount is 0 until submitList runs; the reference is swapped, the list
     * itself is not changed here.
     */
    private var items = kotlin.collections.emptyList<app.support.DeliveryDetailsItem>()

    /**
     * Text, visibility, background and listener are all set again on each bind, which is why
     * onViewRecycled does not reset action rows; the lambda captures this item, so a rebound
     * button reports its newest item.
     */
    private fun bindActionItem(
        holder: CardReplacementDeliveryAdapter.ActionViewHolder,
        item: app.support.DeliveryDetailsItem.ActionItem
    ) {
        val button = holder.binding.button
        button.text = item.title
        button.setVisibility(View.VISIBLE)
        // drawableRes is a drawable resource id that replaces the button's whole background.
        button.setBackgroundResource(item.drawableRes)
        button.setOnClickListener {
            actionItemListener?.onActionItemSelected(item)
        }
    }

    private fun bindDeliveryDetails(
        holder: CardReplacementDeliveryAdapter.DeliveryDetailsViewHolder,
        item: app.support.DeliveryDetailsItem.DeliveryDetailsGeneralItem
    ) {
        val binding = holder.binding
        binding.valueText.text = item.title
        binding.labelText.text = item.description
        binding.labelText.visibility = (View.VISIBLE)
        binding.contentLayout.contentDescription = item.itemContentDescription
        // A null iconUrl hides the icon with INVISIBLE, which keeps its space in the layout rather
        // than collapsing it.
        loadImage(binding.iconImage, item.iconUrl)
    }

    private fun bindMovedRecently(
        holder: CardReplacementDeliveryAdapter.MovedRecentlyViewHolder,
        item: app.support.DeliveryDetailsItem.DeliveryDetailsMovedRecentlyItem
    ) {
        val binding = holder.binding
        binding.titleText.text = item.title
        // Text, content description, visibility and click listener of descriptionText are set only
        // when a description exists; with a null description they stay as the view already had
        // them.
        item.description?.let {
            binding.descriptionText.text = it
            binding.descriptionText.contentDescription = item.itemContentDescription
            binding.descriptionText.visibility = (View.VISIBLE)
            // The tap passes the item's actionType, not the item, to onTrackingClicked.
            binding.descriptionText.setOnClickListener {
                actionItemListener?.onTrackingClicked(item.actionType)
            }
        }
    }

    /**
     * The mapping crosses names: item.title goes to valueText and item.description to titleText.
     */
    private fun bindTitle(
        holder: CardReplacementDeliveryAdapter.TitleViewHolder,
        item: app.support.DeliveryDetailsItem.TitleItem
    ) {
        val binding = holder.binding
        binding.valueText.text = item.title
        binding.titleText.text = item.description
        binding.contentLayout.contentDescription = item.itemContentDescription
    }

    /**
     * The java.net.URI is converted with toAndroidUri for Picasso; fit() scales to the view's
     * measured size, so the load waits for layout, and the placeholder shows meanwhile.
     */
    private fun loadImage(view: android.widget.ImageView, uri: java.net.URI?) {
        uri?.let {
            picasso.load(it.toAndroidUri())
                .fit()
                .placeholder(ResourceIds.defaultImage)
                .into(view)
            view.setVisibility(View.VISIBLE)
        } ?: run {
            view.setVisibility(View.INVISIBLE)
        }
    }

    fun setActionItemListener(actionItemListener: CardReplacementDeliveryAdapter.ActionItemListener) {
        this.actionItemListener = actionItemListener
    }

    /**
     * Keeps the given list without copying it and rebinds every row, as its size may differ.
     */
    fun submitList(cardReplacementDeliveryDetails: kotlin.collections.List<app.support.DeliveryDetailsItem>) {
        this.items = cardReplacementDeliveryDetails
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): kotlin.Int {
        return items.size
    }

    /**
     * These numbers must match the branches of onCreateViewHolder: a list [TitleItem, ActionItem]
     * gives types 0 and 3, which inflate SectionBinding and ButtonLayoutBinding. The when has no
     * else, so the compiler requires it to cover every DeliveryDetailsItem subtype.
     */
    override fun getItemViewType(position: kotlin.Int): kotlin.Int {
        return when (items[position]) {
            is app.support.DeliveryDetailsItem.TitleItem -> 0
            is app.support.DeliveryDetailsItem.DeliveryDetailsGeneralItem -> 1
            is app.support.DeliveryDetailsItem.DeliveryDetailsMovedRecentlyItem -> 2
            is app.support.DeliveryDetailsItem.ActionItem -> 3
        }
    }

    /**
     * The cast holds because the holder was created from this position's view type; a mismatch
     * between the two would throw ClassCastException.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: kotlin.Int
    ) {
        if (holder is CardReplacementDeliveryAdapter.TitleViewHolder) {
            bindTitle(
                holder,
                (items[position] as app.support.DeliveryDetailsItem.TitleItem)
            )
        } else if (holder is CardReplacementDeliveryAdapter.DeliveryDetailsViewHolder) {
            bindDeliveryDetails(
                holder,
                (items[position] as app.support.DeliveryDetailsItem.DeliveryDetailsGeneralItem)
            )
        } else if (holder is CardReplacementDeliveryAdapter.MovedRecentlyViewHolder) {
            bindMovedRecently(
                holder,
                (items[position] as app.support.DeliveryDetailsItem.DeliveryDetailsMovedRecentlyItem)
            )
        } else if (holder is CardReplacementDeliveryAdapter.ActionViewHolder) {
            bindActionItem(
                holder,
                (items[position] as app.support.DeliveryDetailsItem.ActionItem)
            )
        } else {
            throw java.lang.IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: kotlin.Int
    ): RecyclerView.ViewHolder {
        // Any viewType outside 0 to 3 throws IllegalArgumentException. attachToRoot is false
        // because RecyclerView adds the row view itself.
        return when (viewType) {
            0 -> TitleViewHolder(
                SectionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            1 -> DeliveryDetailsViewHolder(
                LabelledIconBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            2 -> MovedRecentlyViewHolder(
                MovedRecentlyBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            3 -> ActionViewHolder(
                ButtonLayoutBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> throw java.lang.IllegalArgumentException()
        }
    }

    /**
     * Blanks text, images and content descriptions so a reused holder does not keep an earlier
     * item's values; action rows need no reset since their bind overwrites everything it sets.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TitleViewHolder) {
            holder.binding.valueText.text = (null as kotlin.CharSequence?)
            holder.binding.titleText.text = (null as kotlin.CharSequence?)
            holder.binding.contentLayout.contentDescription = (null as String?)
        } else if (holder is DeliveryDetailsViewHolder) {
            // Setting a null drawable drops the previous image from the ImageView.
            holder.binding.iconImage.setImageDrawable((null as android.graphics.drawable.Drawable?))
            holder.binding.valueText.text = (null as kotlin.CharSequence?)
            holder.binding.labelText.text = (null as kotlin.CharSequence?)
            holder.binding.contentLayout.contentDescription = (null as String?)
        } else if (holder is MovedRecentlyViewHolder) {
            holder.binding.titleText.text = (null as kotlin.CharSequence?)
            holder.binding.descriptionText.text = (null as kotlin.CharSequence?)
            holder.binding.descriptionText.contentDescription = (null as CharSequence?)
        }
    }

    /**
     * onActionItemSelected receives the tapped ActionItem and onTrackingClicked the
     * CardActionButton of a moved-recently row.
     */
    interface ActionItemListener {
        fun onActionItemSelected(actionItem: app.support.DeliveryDetailsItem.ActionItem)
        fun onTrackingClicked(cardActionType: app.cards.model.CardActionButton)
    }

    /**
     * Each holder keeps its view binding so bind and recycle code reach child views directly.
     */
    private class TitleViewHolder(val binding: SectionBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private class DeliveryDetailsViewHolder(val binding: LabelledIconBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private class MovedRecentlyViewHolder(val binding: MovedRecentlyBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private class ActionViewHolder(val binding: ButtonLayoutBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private companion object
}
