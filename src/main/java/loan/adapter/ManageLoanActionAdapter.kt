/*
 * Shows the manage-loan top section as a RecyclerView list with two row kinds, a title row and an
 * action row. getItemViewType picks a code from the item's subtype, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the item and fills its views. onViewRecycled
 * clears text, descriptions and the title icon on reuse. A tap on an action button is passed to
 * the listener set through setActionListener, together with the item bound to that row.
 */
package loan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.loans.model.ManageLoanTopItem
import app.loans.model.ManageLoanTopItem.ActionItem
import app.loans.model.ManageLoanTopItem.ManageLoanTitleItem
import app.res.ResourceIds
import app.ui.collapsingtoolbar.ManageLoanActionBinding
import app.ui.collapsingtoolbar.ManageLoanTitleBinding
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import java.net.URI

class ManageLoanActionAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val picasso = Picasso.get()
    private val inflater = LayoutInflater.from(context)
    /**
     * Stays null until setActionListener is called, and action taps before then are ignored.
     */
    private var actionListener: ActionItemListener? = null

    interface ActionItemListener {
        fun onActionClicked(item: ActionItem)
    }

    /**
     * Starts empty and is replaced whole by setItems. The RecyclerView callbacks index it by
     * adapter position.
     */
    private var items = emptyList<ManageLoanTopItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_TITLE -> {
            TitleViewHolder(ManageLoanTitleBinding.inflate(inflater, parent, false))
        }
        ITEM_ACTION -> {
            ActionViewHolder(ManageLoanActionBinding.inflate(inflater, parent, false))
        }
        else -> throw IllegalArgumentException()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is TitleViewHolder -> {
                with(holder.binding) {
                    title.text = null
                    description.text = null
                    manageLoanIcon.setImageDrawable(null)
                    container.contentDescription = null
                }
            }

            is ActionViewHolder -> {
                with(holder.binding) {
                    title.text = null
                    description.text = null
                    actionButton.contentDescription = null
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Has no else branch, so a holder of any other type would be left unbound. Only the two
        // types from onCreateViewHolder can arrive here.
        when (holder) {
            is TitleViewHolder -> {
                bindTitle(holder.binding, items[position] as ManageLoanTitleItem)
            }
            is ActionViewHolder -> {
                bindActionItem(holder, items[position] as ActionItem)
            }
        }
    }

    /**
     * The compiler requires a branch for each subtype of ManageLoanTopItem because this when has
     * no else.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is ManageLoanTitleItem -> ITEM_TITLE
        is ActionItem -> ITEM_ACTION
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the list, then asks for positions 0 until the new size to be rebound.
     */
    fun setItems(manageLoanActionDetails: List<ManageLoanTopItem>) {
        items = manageLoanActionDetails
        notifyItemRangeChanged(0, manageLoanActionDetails.size)
    }

    fun setActionListener(actionItemListener: ActionItemListener) {
        actionListener = actionItemListener
    }

    private fun bindTitle(binding: ManageLoanTitleBinding, item: ManageLoanTitleItem) = with(binding) {
        title.text = item.title
        description.text = item.description
        container.contentDescription = item.contentDescription
        item.iconUrl.loadIcon(manageLoanIcon)
    }

    private fun bindActionItem(holder: ActionViewHolder, item: ActionItem) = with(holder.binding) {
        title.text = item.title
        description.text = item.description
        // Visibility is set on every bind and onViewRecycled leaves it alone, so each action row
        // shows its button.
        actionButton.visibility = View.VISIBLE
        actionButton.contentDescription = item.contentDescription
        actionButton.setBackgroundResource(item.drawableRes)

        // The lambda captures this bind's item, so rebinding a reused holder replaces the listener
        // and a tap reports the row now shown. actionListener is read at tap time, so a listener
        // set after binding still receives the tap.
        actionButton.setOnClickListener {
            actionListener?.onActionClicked(item)
        }
    }

    private class TitleViewHolder(val binding: ManageLoanTitleBinding)
        : RecyclerView.ViewHolder(binding.root)

    private class ActionViewHolder(val binding: ManageLoanActionBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * A null URI hides the icon but keeps its space. Otherwise Picasso loads it resized to fit,
     * with a placeholder until it arrives.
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
         * Codes shared by getItemViewType and onCreateViewHolder, so they must stay distinct.
         */
        private const val ITEM_TITLE = 0
        private const val ITEM_ACTION = 1
    }
}
