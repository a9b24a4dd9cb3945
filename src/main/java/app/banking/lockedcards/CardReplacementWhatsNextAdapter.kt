/*
 * Shows the next steps after a card replacement as a RecyclerView list of three row kinds: title,
 * a what's-next info row with an icon, and an action button. submitList replaces the rows,
 * getItemViewType maps each CardItem subtype to 0, 1 or 2, and onCreateViewHolder inflates the
 * binding for that number. onBindViewHolder picks a bind method by holder class and casts the item
 * at the same position. Icons load through the shared Picasso instance, button taps reach the
 * ActionItemListener once one is set, and onViewRecycled blanks text, icons and content
 * descriptions before reuse.
 */
package app.banking.lockedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.ui.binding.ButtonLayoutBinding
import app.ui.binding.InfoRowBinding2
import app.ui.binding.SectionBinding
import app.ui.util.toAndroidUri

class CardReplacementWhatsNextAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setActionItemListener runs; taps before then are ignored through the safe call.
     */
    private var actionItemListener: CardReplacementWhatsNextAdapter.ActionItemListener? =
        null

    private val picasso: com.squareup.picasso.Picasso = com.squareup.picasso.Picasso.get()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Empty at first, so the list shows no rows until submitList is called.
     */
    private var items = kotlin.collections.emptyList<app.support.CardItem>()

    /**
     * All four button properties are rewritten on every bind, so onViewRecycled leaves action rows
     * alone; the listener captures the item bound last.
     */
    private fun bindActionItem(
        holder: CardReplacementWhatsNextAdapter.ActionViewHolder,
        item: app.support.CardItem.ActionItem
    ) {
        val button = holder.binding.button
        button.text = item.title
        button.setVisibility(View.VISIBLE)
        button.setBackgroundResource(item.drawableRes)
        button.setOnClickListener {
            actionItemListener?.onActionItemSelected(item)
        }
    }

    private fun bindTitle(
        holder: CardReplacementWhatsNextAdapter.TitleViewHolder,
        item: app.support.CardItem.TitleItem
    ) {
        val binding = holder.binding
        binding.valueText.text = item.title
        // item.title goes to valueText and item.description to titleText.
        binding.titleText.text = item.description
        binding.contentLayout.contentDescription = item.itemContentDescription
    }

    /**
     * Names cross here: item.title fills subtitle and item.description fills title.
     */
    private fun bindWhatsNext(
        holder: CardReplacementWhatsNextAdapter.WhatsNextViewHolder,
        item: app.support.CardItem.WhatsNextItem
    ) {
        val binding = holder.binding
        binding.subtitle.text = item.title
        // Title text and visibility are set only for a non-null description; otherwise the view
        // keeps what it had.
        item.description?.let {
            binding.title.text = it
            binding.title.visibility = View.VISIBLE
        }
        binding.container.contentDescription = item.itemContentDescription
        loadImage(binding.icon, item.iconUrl)
    }

    /**
     * A null imageUrl makes the icon INVISIBLE, keeping its space; otherwise Picasso fits the
     * image to the view with the default placeholder while loading.
     */
    private fun loadImage(imageView: android.widget.ImageView, imageUrl: java.net.URI?) {
        imageUrl?.let {
            picasso.load(it.toAndroidUri())
                .fit()
                .placeholder(ResourceIds.defaultImage)
                .into(imageView)
            imageView.setVisibility(View.VISIBLE)
        } ?: run {
            imageView.setVisibility(View.INVISIBLE)
        }
    }

    fun setActionItemListener(actionItemListener: CardReplacementWhatsNextAdapter.ActionItemListener) {
        this.actionItemListener = actionItemListener
    }

    override fun getItemCount(): kotlin.Int {
        return items.size
    }

    /**
     * Must agree with onCreateViewHolder: a list [TitleItem, WhatsNextItem, ActionItem] gives
     * types 0, 1 and 2, inflating SectionBinding, InfoRowBinding2 and ButtonLayoutBinding. The
     * when has no else, so it must cover every CardItem subtype.
     */
    override fun getItemViewType(position: kotlin.Int): kotlin.Int {
        return when (items[position]) {
            is app.support.CardItem.TitleItem -> 0
            is app.support.CardItem.WhatsNextItem -> 1
            is app.support.CardItem.ActionItem -> 2
        }
    }

    /**
     * Stores the list without copying it and rebinds every row, as its size may differ.
     */
    fun submitList(cardReplacementWhatsNextDetails: kotlin.collections.List<app.support.CardItem>) {
        this.items = cardReplacementWhatsNextDetails
        this.notifyDataSetChanged()
    }

    /**
     * The cast is safe only while the holder's type came from this position's item; otherwise it
     * throws ClassCastException.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: kotlin.Int
    ) {
        if (holder is CardReplacementWhatsNextAdapter.TitleViewHolder) {
            bindTitle(holder, (items[position] as app.support.CardItem.TitleItem))
        } else if (holder is CardReplacementWhatsNextAdapter.WhatsNextViewHolder) {
            bindWhatsNext(holder, (items[position] as app.support.CardItem.WhatsNextItem))
        } else if (holder is CardReplacementWhatsNextAdapter.ActionViewHolder) {
            bindActionItem(holder, (items[position] as app.support.CardItem.ActionItem))
        } else {
            throw java.lang.IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: kotlin.Int
    ): RecyclerView.ViewHolder {
        // A viewType other than 0, 1 or 2 throws IllegalArgumentException.
        return when (viewType) {
            0 -> CardReplacementWhatsNextAdapter.TitleViewHolder(
                SectionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            1 -> CardReplacementWhatsNextAdapter.WhatsNextViewHolder(
                InfoRowBinding2.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            2 -> CardReplacementWhatsNextAdapter.ActionViewHolder(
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
     * Clears text, the icon and content descriptions so a reused title or info row shows no
     * earlier values.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CardReplacementWhatsNextAdapter.TitleViewHolder) {
            holder.binding.valueText.text = (null as kotlin.CharSequence?)
            holder.binding.titleText.text = (null as kotlin.CharSequence?)
            holder.binding.contentLayout.contentDescription = (null as String?)
        } else if (holder is CardReplacementWhatsNextAdapter.WhatsNextViewHolder) {
            holder.binding.icon.setImageDrawable((null as android.graphics.drawable.Drawable?))
            holder.binding.subtitle.text = (null as kotlin.CharSequence?)
            holder.binding.title.text = (null as kotlin.CharSequence?)
            holder.binding.container.contentDescription = (null as String?)
        }
    }

    interface ActionItemListener {
        fun onActionItemSelected(actionItem: app.support.CardItem.ActionItem)
    }

    private class TitleViewHolder(val binding: SectionBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * Holders keep their binding so child views are reached without lookups.
     */
    private class WhatsNextViewHolder(val binding: InfoRowBinding2) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private class ActionViewHolder(val binding: ButtonLayoutBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    private companion object
}
