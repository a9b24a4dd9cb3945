/*
 * Shows a list of confirmation-detail items in a RecyclerView, giving each item subtype its own
 * integer view type, view binding, holder class and bind method. setItems swaps in a whole new
 * list and redraws it. getItemViewType maps each item to a code, onCreateViewHolder inflates the
 * layout for that code, and onBindViewHolder casts the item at that position and fills the views.
 * onViewRecycled clears text, images and accessibility descriptions before a holder is reused.
 * Button, link and title-menu clicks go to one optional ActionItemListener, and icons load through
 * Picasso with a placeholder.
 */
package app.banking.lockedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonLayoutBinding
import app.ui.binding.HeaderItemBinding
import app.ui.binding.IconTextRowBinding
import app.ui.binding.SimpleRowBinding
import app.ui.binding.SummaryBinding
import app.ui.binding.ActivityStraightThroughBrokerTcsBinding
import app.ui.binding.TitledRowBinding
import com.squareup.picasso.Picasso
import app.dialog.setHtmlLinkText
import app.support.ConfirmationDetailsItem as CardReplacementConfirmationDetailsItem
import app.res.AppLayouts
import app.res.ResourceIds
import app.ui.util.toAndroidUri
import java.net.URI

/**
 * A RecyclerView adapter for card replacement confirmation details.
 */
class ConfirmationDetailsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Picasso.get() returns the library's shared singleton, used only by loadIcon.
     */
    private val picasso = Picasso.get()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The bound click handlers read this field at click time, so a listener set after rows are
     * bound still gets the events. Clicks made while it is null are dropped by the safe calls.
     */
    private var actionItemListener: ActionItemListener? = null

    /**
     * Starts empty, so getItemCount reports 0 until setItems is called.
     */
    private var items: List<CardReplacementConfirmationDetailsItem> = emptyList()

    fun setActionItemListener(actionItemListener: ActionItemListener) {
        this.actionItemListener = actionItemListener
    }

    /**
     * Keeps the given list reference as it is and asks for a full rebind. There is no diffing, so
     * every visible row is rebound and no per-item animations run.
     */
    fun setItems(cardReplacementConfirmationDetails: List<CardReplacementConfirmationDetailsItem>) {
        items = cardReplacementConfirmationDetails
        notifyDataSetChanged()
    }

    /**
     * Each code returned here must match a branch in onCreateViewHolder. For example, a divider
     * item returns 6, which inflates a DividerViewHolder. The codes do not follow the order of the
     * branches. A new item subtype needs a code here, a case in onCreateViewHolder and a case in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CardReplacementConfirmationDetailsItem.TitleItem -> 0
            is CardReplacementConfirmationDetailsItem.ConfirmationDetailsGeneralItem -> 1
            is CardReplacementConfirmationDetailsItem.ConfirmationDetailsDividerItem -> 6
            is CardReplacementConfirmationDetailsItem.ConfirmationDetailsLearnMoreItem -> 2
            is CardReplacementConfirmationDetailsItem.ActionItem -> 3
            is CardReplacementConfirmationDetailsItem.ConfirmationDetailsGeneralNotesItem -> 4
            is CardReplacementConfirmationDetailsItem.ConfirmationDetailsFooterNotesItem -> 5
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Chooses the bind method by holder class and then casts the item at this position. The
        // cast holds because the holder was created from the view type that getItemViewType
        // returned for this same item.
        when (holder) {
            is TitleViewHolder -> bindTitleItem(holder.binding, items[position] as CardReplacementConfirmationDetailsItem.TitleItem)
            is GeneralViewHolder -> bindGeneralItem(holder, items[position] as CardReplacementConfirmationDetailsItem.ConfirmationDetailsGeneralItem)
            is DividerViewHolder -> bindDividerItem(holder, items[position] as CardReplacementConfirmationDetailsItem.ConfirmationDetailsDividerItem)
            is LearnMoreViewHolder -> bindLearnMoreItem(holder, items[position] as CardReplacementConfirmationDetailsItem.ConfirmationDetailsLearnMoreItem)
            is ActionViewHolder -> bindActionItem(holder, items[position] as CardReplacementConfirmationDetailsItem.ActionItem)
            is GeneralNotesViewHolder -> bindGeneralNotesItem(holder, items[position] as CardReplacementConfirmationDetailsItem.ConfirmationDetailsGeneralNotesItem)
            is FooterNotesViewHolder -> bindFooterItem(holder, items[position] as CardReplacementConfirmationDetailsItem.ConfirmationDetailsFooterNotesItem)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Any code that getItemViewType never returns lands in the else branch and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TitleViewHolder(HeaderItemBinding.inflate(inflater, parent, false))
            1 -> GeneralViewHolder(IconTextRowBinding.inflate(inflater, parent, false))
            2 -> LearnMoreViewHolder(SummaryBinding.inflate(inflater, parent, false))
            3 -> ActionViewHolder(ButtonLayoutBinding.inflate(inflater, parent, false))
            4 -> GeneralNotesViewHolder(TitledRowBinding.inflate(inflater, parent, false))
            5 -> FooterNotesViewHolder(SimpleRowBinding.inflate(inflater, parent, false))
            6 -> DividerViewHolder(ActivityStraightThroughBrokerTcsBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Several bind methods set a field only when the item's value is non-null. Clearing the fields
     * here keeps text, icons and descriptions from a previous item off a reused row.
     * ActionViewHolder has no branch here, because bindActionItem sets its text, background and
     * listener on every bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is TitleViewHolder -> {
                holder.binding.valueText.text = null
                holder.binding.titleText.text = null
                holder.binding.confirmationIcon.setImageDrawable(null)
                holder.binding.contentLayout.contentDescription = null
            }
            is GeneralViewHolder -> {
                holder.binding.subtitleText.text = null
                holder.binding.titleText.text = null
                holder.binding.confirmationDetailsIcon.setImageDrawable(null)
                holder.binding.rowContainer.contentDescription = null
            }
            is LearnMoreViewHolder -> {
                holder.binding.subtitleText.text = null
                holder.binding.confirmationDetailsDescription.text = null
                holder.binding.footerText.text = null
                holder.binding.footerText.contentDescription = null
                holder.binding.contentLayout.contentDescription = null
                holder.binding.confirmationDetailsIcon.setImageDrawable(null)
            }
            is GeneralNotesViewHolder -> {
                holder.binding.confirmationDetailsGeneralNotes.text = null
                holder.binding.container.contentDescription = null

            }
            is FooterNotesViewHolder -> {
                holder.binding.titleText.text = null
                holder.binding.titleText.contentDescription = null
            }
            is DividerViewHolder -> {
                holder.binding.subtitleText.text = null
                holder.binding.titleText.text = null
                holder.binding.container.contentDescription = null
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * The item's title goes into valueText and its description into titleText, and titleText is
     * also the anchor and tap target for the popup menu.
     */
    private fun bindTitleItem(binding: HeaderItemBinding, titleItem: CardReplacementConfirmationDetailsItem.TitleItem) {
        binding.valueText.text = titleItem.title
        binding.titleText.text = titleItem.description
        binding.contentLayout.contentDescription = titleItem.itemContentDescription

        // Each tap builds a new PopupMenu anchored to titleText. Selecting any menu entry reports
        // the item's description, or an empty string when it is null, rather than which entry was
        // chosen. Returning true marks the selection as handled.
        binding.titleText.setOnClickListener {
            val overflowMenu = PopupMenu(binding.titleText.context, binding.titleText)
            overflowMenu.inflate(AppLayouts.titleActionMenu)
            overflowMenu.setOnMenuItemClickListener {
                actionItemListener?.onTitleSelected(titleItem.description ?: "")
                true
            }
            overflowMenu.show()
        }

        binding.confirmationIcon.loadIcon(titleItem.iconUrl, ResourceIds.titleIconPlaceholder)
    }

    /**
     * The HTML text is applied only when title is non-null. Otherwise the view keeps the empty
     * text set in onViewRecycled.
     */
    private fun bindGeneralNotesItem(holder: GeneralNotesViewHolder, item: CardReplacementConfirmationDetailsItem.ConfirmationDetailsGeneralNotesItem) {
        holder.binding.apply {
            item.title?.let { title ->
                confirmationDetailsGeneralNotes.setHtmlLinkText(title)
            }
            container.contentDescription = item.itemContentDescription
        }
    }

    /**
     * Only the text is set here, and the content description cleared on recycle is left empty.
     */
    private fun bindFooterItem(holder: FooterNotesViewHolder, item: CardReplacementConfirmationDetailsItem.ConfirmationDetailsFooterNotesItem) {
        holder.binding.titleText.text = item.title
    }

    /**
     * A null title or description leaves that view with the text cleared on recycle. titleText is
     * only ever made visible here, never hidden.
     */
    private fun bindDividerItem(holder: DividerViewHolder, item: CardReplacementConfirmationDetailsItem.ConfirmationDetailsDividerItem) {
        holder.binding.apply {
            item.title?.let { subtitleText.text = it }
            item.description?.let {
                titleText.text = it
                titleText.visibility = View.VISIBLE
            }
            container.contentDescription = item.itemContentDescription
        }
    }


    /**
     * The background and click listener are replaced on each bind, so a reused button never keeps
     * the previous item's handler.
     */
    private fun bindActionItem(holder: ActionViewHolder, item: CardReplacementConfirmationDetailsItem.ActionItem) {
        holder.binding.button.apply {
            setText(item.title)
            visibility = View.VISIBLE
            setBackgroundResource(item.drawableRes)
            setOnClickListener { actionItemListener?.onActionClicked() }
        }
    }

    /**
     * The footer link row is always made visible and labelled, even when the item has no link.
     */
    private fun bindLearnMoreItem(
        holder: LearnMoreViewHolder,
        item: CardReplacementConfirmationDetailsItem.ConfirmationDetailsLearnMoreItem
    ) {
        holder.binding.apply {
            subtitleText.text = item.title
            item.description?.let {
                confirmationDetailsDescription.setHtmlLinkText(it)
                confirmationDetailsDescription.visibility = View.VISIBLE
            }

            contentLayout.contentDescription = item.itemContentDescription

            footerText.text = item.linkTitle
            footerText.visibility = View.VISIBLE
            footerText.contentDescription = item.linkTitleContentDescription

            // The click listener is attached only when a link exists. The captured URI is passed
            // to onLinkClicked.
            item.link?.let { link ->
               footerText.setOnClickListener { actionItemListener?.onLinkClicked(link) }
            }

            confirmationDetailsIcon.loadIcon(item.iconUrl, ResourceIds.detailsIconPlaceholder)
        }
    }


    /**
     * Title and description are applied only when present, and the icon is shown or hidden by
     * loadIcon.
     */
    private fun bindGeneralItem(
        holder: GeneralViewHolder,
        item: CardReplacementConfirmationDetailsItem.ConfirmationDetailsGeneralItem
    ) {
        holder.binding.apply {
            item.title?.let { subtitleText.text = it }

            item.description?.let {
                titleText.text = it
                titleText.visibility = View.VISIBLE
            }

            rowContainer.contentDescription = item.itemContentDescription

            confirmationDetailsIcon.loadIcon(item.iconUrl, ResourceIds.detailsIconPlaceholder)
        }
    }

    /**
     * When a URI is given, it is converted to an Android Uri and loaded by Picasso. fit() scales
     * the image to the view's measured size, and the placeholder shows until the image arrives.
     * When the URI is null, INVISIBLE hides the icon but keeps its layout space, so the row does
     * not shift.
     */
    private fun ImageView.loadIcon(uri: URI?, @DrawableRes placeholderRes: Int) = uri?.let {
        picasso.load(it.toAndroidUri())
            .fit()
            .placeholder(placeholderRes)
            .into(this)

        visibility = View.VISIBLE
    } ?: run {
        visibility = View.INVISIBLE
    }


    /**
     * Receives the adapter's user actions: a tap on the action button, a tap on a detail link with
     * its URI, and a title-menu selection with the item's description text.
     */
    interface ActionItemListener {
        fun onActionClicked()
        fun onLinkClicked(link: URI)
        fun onTitleSelected(titleAction: String)
    }

    /**
     * Each holder wraps one binding type, and its class decides which bind and recycle branch runs
     * for it.
     */
    private class ActionViewHolder(val binding: ButtonLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    private class GeneralViewHolder(val binding: IconTextRowBinding) : RecyclerView.ViewHolder(binding.root)
    private class LearnMoreViewHolder(val binding: SummaryBinding) : RecyclerView.ViewHolder(binding.root)
    private class TitleViewHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
    private class GeneralNotesViewHolder(val binding: TitledRowBinding) : RecyclerView.ViewHolder(binding.root)
    private class FooterNotesViewHolder(val binding: SimpleRowBinding) : RecyclerView.ViewHolder(binding.root)
    private class DividerViewHolder(val binding: ActivityStraightThroughBrokerTcsBinding) : RecyclerView.ViewHolder(binding.root)
}
