/*
 * Shows a redraw confirmation screen as a RecyclerView list with four kinds of row: header,
 * general detail, action button and footer note. Each row comes from one subclass of the sealed
 * ActionListItem model. setItems replaces the whole list. getItemViewType maps each subclass to an
 * integer view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts
 * the item at that position back to the same subclass to fill its views. Taps on the header
 * description open a popup menu, and taps on the action button are passed to the optional
 * ActionItemListener set through setActionItemListener.
 */
package loan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.loans.model.ActionListItem as RegisterRedrawConfirmationDetailsItem
import app.loans.model.ActionListItem.ActionItem
import app.loans.model.ActionListItem.FooterNotesItem
import app.loans.model.ActionListItem.GeneralItem
import app.loans.model.ActionListItem.HeaderItem
import app.res.R
import app.ui.collapsingtoolbar.ButtonBinding
import app.ui.collapsingtoolbar.RedrawConfirmationFooterBinding
import app.ui.collapsingtoolbar.RedrawConfirmationGeneralBinding
import app.ui.collapsingtoolbar.RedrawConfirmationHeaderBinding
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import viewholder.BindingViewHolder
import java.net.URI

internal class RedrawConfirmationAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Picasso.get() returns the shared Picasso instance, so every icon load here goes through one
     * loader and its cache.
     */
    private val picasso = Picasso.get()

    private val inflater = LayoutInflater.from(context)

    /**
     * Stays null until setActionItemListener is called; both click paths use a safe call, so taps
     * before then do nothing.
     */
    private var actionListener: ActionItemListener? = null

    /**
     * Starts empty, so getItemCount is 0 and nothing is bound until setItems runs.
     */
    private var items: List<RegisterRedrawConfirmationDetailsItem> = emptyList()

    /**
     * Callbacks for user choices; onNoteSelected receives the tapped header's description, or an
     * empty string when that description is null.
     */
    interface ActionItemListener {
        fun onActionSelected()
        fun onNoteSelected(note: String)
    }

    fun setActionItemListener(actionItemListener: ActionItemListener){
        this.actionListener = actionItemListener
    }

    fun setItems(redrawConfirmationDetailsItems: List<RegisterRedrawConfirmationDetailsItem>) {
        items = redrawConfirmationDetailsItems
        // The new list may differ in length and order from the old one, so every row is redrawn.
        notifyDataSetChanged()
    }

    /**
     * No else branch is needed because the item type is sealed; the returned ints must match the
     * branches in onCreateViewHolder, which throws IllegalArgumentException on any other value.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is HeaderItem -> VIEW_TYPE_HEADER
        is GeneralItem -> VIEW_TYPE_GENERAL
        is ActionItem -> VIEW_TYPE_ACTION
        is FooterNotesItem -> VIEW_TYPE_FOOTER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView builds the holder from getItemViewType for this same position, so each cast
        // matches: a HeaderItem at position 0 gives view type 0, a HeaderViewHolder, and a
        // HeaderItem cast. Action rows are matched here as well.
        when (holder) {
            is HeaderViewHolder -> {
                val item = items[position] as HeaderItem
                bindHeaderItem(holder.binding, item)
            }
            is GeneralViewHolder -> {
                val item = items[position] as GeneralItem
                bindGeneralItem(holder.binding, item)
            }
            is ActionViewHolder -> {
                val item = items[position] as ActionItem
                bindActionItem(holder.binding, item)
            }
            is FooterNoteViewHolder -> {
                val item = items[position] as FooterNotesItem
                bindFooterNote(holder.binding, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> {
            // attachToParent is false because RecyclerView adds the row view to the parent itself.
            HeaderViewHolder(RedrawConfirmationHeaderBinding.inflate(inflater, parent, false))
        }
        VIEW_TYPE_GENERAL -> {
            GeneralViewHolder(RedrawConfirmationGeneralBinding.inflate(inflater, parent, false))
        }
        VIEW_TYPE_ACTION -> {
            ActionViewHolder(ButtonBinding.inflate(inflater, parent, false))
        }
        VIEW_TYPE_FOOTER -> {
            FooterNoteViewHolder(RedrawConfirmationFooterBinding.inflate(inflater, parent, false))
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Clears text and images before a row is reused, so a stale title or icon is not shown before
     * the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is HeaderViewHolder -> {
                with(holder.binding) {
                    title.text = null
                    description.text = null
                    confirmationIcon.setImageDrawable(null)
                }
            }
            is GeneralViewHolder -> {
                with(holder.binding) {
                    title.text = null
                    description.text = null
                    confirmationDetailsIcon.setImageDrawable(null)
                }
            }
            is FooterNoteViewHolder -> {
                holder.binding.footerNote.text = null
            }
        }
    }

    private fun bindHeaderItem(binding: RedrawConfirmationHeaderBinding, item: HeaderItem) =
        with(binding) {
            title.text = item.title
            description.text = item.description
            // The lambda captures this item, so the popup reports the description of the row as it
            // was when bound.
            description.setOnClickListener { showPopupMenu(binding, this@RedrawConfirmationAdapter, item, it) }
            // Header rows use the dropdown drawable as the loading placeholder, while general rows
            // use the generic placeholder image.
            loadIcon(confirmationIcon, item.iconUrl, R.drawable.ic_dropdown_24)
        }

    private fun bindGeneralItem(
        binding: RedrawConfirmationGeneralBinding,
        item: GeneralItem
    ) = with(binding) {
        title.text = item.title
        description.text = item.description
        description.isVisible = true
        loadIcon(confirmationDetailsIcon, item.iconUrl, R.drawable.ic_place_holder_image)
    }

    private fun bindActionItem(binding: ButtonBinding, item: ActionItem) = with(binding) {
        button.text = item.title
        button.isVisible = true
        // Each action item supplies its own background drawable resource.
        button.setBackgroundResource(item.drawableRes)
        button.setOnClickListener { onActionItemClick(this@RedrawConfirmationAdapter, it) }
    }

    private fun bindFooterNote(binding: RedrawConfirmationFooterBinding, item: FooterNotesItem) =
        with(binding) {
            footerNote.text = item.title
        }

    /**
     * With a URL, Picasso scales the image to the view's bounds and shows resourceId until it
     * loads. With null, the view is made invisible rather than gone, so it keeps its layout space
     * and row alignment.
     */
    private fun loadIcon(view: ImageView, iconUrl: URI?, resourceId: Int) {
        if (iconUrl != null) {
            picasso.load(iconUrl.toAndroidUri())
                .fit()
                .placeholder(resourceId)
                .into(view)
            view.isVisible = true
        } else {
            view.isInvisible = true
        }
    }

    override fun getItemCount() = items.size

    /**
     * The holder subclasses add only a distinct type, which lets onBindViewHolder and
     * onViewRecycled tell row kinds apart with is-checks.
     */
    private class HeaderViewHolder(private val bindingHeader: RedrawConfirmationHeaderBinding) :
        BindingViewHolder<RedrawConfirmationHeaderBinding>(bindingHeader)

    private class GeneralViewHolder(private val bindingGeneral: RedrawConfirmationGeneralBinding) :
        BindingViewHolder<RedrawConfirmationGeneralBinding>(bindingGeneral)

    private class ActionViewHolder(private val bindingAction: ButtonBinding) :
        BindingViewHolder<ButtonBinding>(bindingAction)

    private class FooterNoteViewHolder(private val bindingFooterNote: RedrawConfirmationFooterBinding) :
        BindingViewHolder<RedrawConfirmationFooterBinding>(bindingFooterNote)

    /**
     * View type ids; they only need to be distinct and to match between getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_GENERAL = 1
        private const val VIEW_TYPE_ACTION = 2
        private const val VIEW_TYPE_FOOTER = 3

        /**
         * The companion has no adapter instance, so the adapter is passed in; the listener is read
         * at click time, so a listener set after binding still receives the tap.
         */
        private fun onActionItemClick(adapter: RedrawConfirmationAdapter, view: View) {
            adapter.actionListener?.onActionSelected()
        }

        /**
         * The popup is anchored to the description view and uses its context. Every item in the
         * inflated menu leads to the same callback.
         */
        private fun showPopupMenu(binding: RedrawConfirmationHeaderBinding, adapter: RedrawConfirmationAdapter, headerItem: HeaderItem, view: View) {
            with(PopupMenu(binding.description.context, binding.description)){
                inflate(R.menu.menu_redraw_description)
                setOnMenuItemClickListener { onMenuItemClick(adapter, headerItem, it) }
                show()
            }
        }

        /**
         * Returns true so the menu treats the click as handled; which menu item was picked is not
         * passed on.
         */
        private fun onMenuItemClick(adapter: RedrawConfirmationAdapter, headerItem: HeaderItem, item: MenuItem): Boolean {
            adapter.actionListener?.onNoteSelected(headerItem.description ?: "")
            return true
        }
    }
}
