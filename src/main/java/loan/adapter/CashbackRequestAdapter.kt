/*
 * Shows a cashback request screen as a RecyclerView list with four item kinds, each drawn with its
 * own view binding and holder. setItems swaps in a new list. getItemViewType maps each item's
 * subtype to a view type code, onCreateViewHolder inflates the binding for that code, and
 * onBindViewHolder casts the item back and fills the views. onViewRecycled clears text, content
 * descriptions, icons and the step divider and spacer, so a pooled holder goes back to blank.
 * Icons load through Picasso with a placeholder and are hidden when an item has no URI.
 */
package loan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.loans.model.CashbackRequestItem
import app.loans.model.CashbackRequestItem.CashbackRequestGeneralItem
import app.loans.model.CashbackRequestItem.CashbackRequestStepsItem
import app.loans.model.CashbackRequestItem.CashbackRequestStepsTitleItem
import app.loans.model.CashbackRequestItem.CashbackRequestTitleDescription
import app.res.ResourceIds
import app.ui.collapsingtoolbar.CardItemBinding
import app.ui.collapsingtoolbar.EmptyStateBinding
import app.ui.collapsingtoolbar.ItemRowBinding
import app.ui.collapsingtoolbar.TitleBinding
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import java.net.URI
import steps.StepPosition

class CashbackRequestAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One Picasso instance serves every loadIcon call in this adapter.
     */
    private val picasso = Picasso.get()
    private val inflater = LayoutInflater.from(context)

    /**
     * Starts empty, so getItemCount is 0 until setItems runs; the RecyclerView callbacks index it
     * by adapter position.
     */
    private var items = emptyList<CashbackRequestItem>()

    /**
     * Maps the codes from getItemViewType to holders, and any other code throws. A new item
     * subtype needs a branch here, in getItemViewType and in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_STEPS_TITLE -> {
            StepsTitleViewHolder(EmptyStateBinding.inflate(inflater, parent, false))
        }
        ITEM_STEPS -> {
            StepsViewHolder(CardItemBinding.inflate(inflater, parent, false))
        }
        ITEM_GENERAL -> {
            GeneralViewHolder(ItemRowBinding.inflate(inflater, parent, false))
        }
        ITEM_TITLE_DESCRIPTION -> {
            TitleDescriptionViewHolder(TitleBinding.inflate(inflater, parent, false))
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Runs before a holder goes back to the pool, so bound text, icons and accessibility labels do
     * not leak into the next row drawn with it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is GeneralViewHolder -> {
                with(holder.binding) {
                    icon.setImageDrawable(null)
                    subtitle.text = null
                    title.text = null
                    container.contentDescription = null
                }
            }
            is StepsTitleViewHolder -> {
                holder.binding.message.text = null
            }
            is StepsViewHolder -> {
                with(holder.binding) {
                    value.text = null
                    label.text = null
                    card.contentDescription = null
                    icon.setImageDrawable(null)
                    // Resets the divider and spacer to GONE because bindStepsItem only ever makes
                    // them VISIBLE. Without this, a reused card could keep lines from the step
                    // position it showed before.
                    divider.visibility = View.GONE
                    spacer.visibility = View.GONE
                }
            }
            is TitleDescriptionViewHolder -> {
                holder.binding.title.text = null
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StepsTitleViewHolder -> {
                // The cast holds because this holder was created for the view type that
                // getItemViewType returned for the same position.
                bindStepsTitle(holder.binding, items[position] as CashbackRequestStepsTitleItem)
            }
            is StepsViewHolder -> {
                bindStepsItem(holder.binding, items[position] as CashbackRequestStepsItem)
            }
            is GeneralViewHolder -> {
                bindGeneralItem(holder.binding, items[position] as CashbackRequestGeneralItem)
            }
            is TitleDescriptionViewHolder -> {
                bindTitleDescription(holder.binding, items[position] as CashbackRequestTitleDescription)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The when has no else branch, so the compiler demands one branch for each subtype of
     * CashbackRequestItem.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is CashbackRequestStepsTitleItem -> ITEM_STEPS_TITLE
        is CashbackRequestStepsItem -> ITEM_STEPS
        is CashbackRequestGeneralItem -> ITEM_GENERAL
        is CashbackRequestTitleDescription -> ITEM_TITLE_DESCRIPTION
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list, then asks for positions 0 until the new size to be rebound. For
     * example, a 5-item list rebinds positions 0 to 4.
     */
    fun setItems(cashbackRequestItems: List<CashbackRequestItem>) {
        items = cashbackRequestItems
        notifyItemRangeChanged(0, cashbackRequestItems.size)
    }

    private fun bindTitleDescription(binding: TitleBinding, item: CashbackRequestTitleDescription) =
        with(binding) {
            title.text = item.description
        }

    /**
     * The item's title goes to the value view and its description to the label view.
     */
    private fun bindStepsItem(binding: CardItemBinding, item: CashbackRequestStepsItem) = with(binding) {
        value.text = item.title
        label.text = item.description
        card.contentDescription = item.contentDescription

        item.iconUrl.loadIcon(icon)

        // Example: three steps tagged HEAD, MIDDLE and TAIL give the first a spacer only, the
        // second a divider and a spacer, and the third a divider only.
        when (item.stepsItemType) {
            // A lone step has neither a row above nor below it, so it shows no divider or spacer.
            StepPosition.STEPS_ITEM_SINGLE -> Unit

            StepPosition.STEPS_ITEM_HEAD -> {
                spacer.visibility = View.VISIBLE
            }

            StepPosition.STEPS_ITEM_MIDDLE -> {
                divider.visibility = View.VISIBLE
                spacer.visibility = View.VISIBLE
            }

            StepPosition.STEPS_ITEM_TAIL -> {
                divider.visibility = View.VISIBLE
            }
        }
    }

    private fun bindGeneralItem(binding: ItemRowBinding, item: CashbackRequestGeneralItem) = with(binding) {
        // The item's title fills the subtitle view, and its description fills the title view.
        subtitle.text = item.title
        title.text = item.description
        container.contentDescription = item.contentDescription
        item.iconUrl.loadIcon(icon)
    }

    private fun bindStepsTitle(binding: EmptyStateBinding, item: CashbackRequestStepsTitleItem) {
        binding.message.text = item.title
    }

    private class GeneralViewHolder(val binding: ItemRowBinding)
        : RecyclerView.ViewHolder(binding.root)

    private class StepsViewHolder(val binding: CardItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    private class StepsTitleViewHolder(val binding: EmptyStateBinding)
        : RecyclerView.ViewHolder(binding.root)

    private class TitleDescriptionViewHolder(val binding: TitleBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * A null URI makes the view INVISIBLE, so it still holds its layout space. Otherwise Picasso
     * loads the converted URI resized to fit the view, with the placeholder shown until the image
     * arrives.
     */
    private fun URI?.loadIcon(view: ImageView) = when (this) {
        null -> {
            view.visibility = View.INVISIBLE
        }
        else -> {
            picasso.load(toAndroidUri())
                .fit()
                .placeholder(ResourceIds.placeholderImage)
                .into(view)

            view.visibility = View.VISIBLE
        }
    }

    private companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder, so each
         * code must be distinct.
         */
        private const val ITEM_STEPS_TITLE = 0
        private const val ITEM_STEPS = 1
        private const val ITEM_GENERAL = 2
        private const val ITEM_TITLE_DESCRIPTION = 3
    }
}
