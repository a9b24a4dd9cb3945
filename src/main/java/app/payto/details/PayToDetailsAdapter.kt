/*
 * Shows a list of detail items as RecyclerView rows. Each item subclass is mapped to a view type
 * number, which picks a binding to inflate and a bind method to fill it. Callers pass the whole
 * list through setItems and register a PayToActionListener; button and linked-row taps are
 * forwarded to that listener. The more-details row builds its own child views into a left panel
 * and switches between a collapsed right panel and the expanded left panel. onViewRecycled clears
 * that row's children and resets banners so a reused holder starts empty.
 */
package app.payto.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Dimens
import app.ui.util.expandPayTo
import accessibility.isTalkBackEnabled
import bindings.BannerConstraintBinding
import bindings.ButtonBinding
import bindings.CircleBannerCardBinding
import bindings.DividedContentBinding
import bindings.IconTextBinding
import bindings.TextAndDividerBinding
import bindings.TextAndViewBinding
import bindings.TwoPanelBinding
import com.squareup.picasso.Picasso
import milerex.details.MileRexDetailsListItem
import milerex.details.MileRexDetailsListItem.ActionItem
import milerex.details.MileRexDetailsListItem.DisclaimerItem
import milerex.details.MileRexDetailsListItem.EmptyLinkedAccountAndPayIdItem
import milerex.details.MileRexDetailsListItem.HeaderItem
import milerex.details.MileRexDetailsListItem.LinkedAccountItem
import milerex.details.MileRexDetailsListItem.LinkedPayIdItem
import milerex.details.MileRexDetailsListItem.MoreDetailsItem
import milerex.details.MileRexDetailsListItem.NameValueIconItem
import milerex.details.MileRexDetailsListItem.TitleItem

/**
 * The constructor context is used to build the inflater, to resolve background drawables and to
 * check whether TalkBack is on.
 */
class PayToDetailsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Picasso.get() returns the library's shared instance, and loadIcon uses it for every icon
     * row.
     */
    private val picasso: Picasso = Picasso.get()
    private val inflater = LayoutInflater.from(context)
    /**
     * This stays null until setActionItemListener is called. Until then the safe calls in the
     * click listeners ignore taps.
     */
    private var actionListener: PayToActionListener? = null

    /**
     * Starts empty, so getItemCount returns 0 and no rows appear until setItems is called.
     */
    private var items: List<MileRexDetailsListItem> = emptyList()

    private companion object

    /**
     * onLinkedIdSelected receives the account number from a linked account row, the value from a
     * linked PayID row, or an empty id from the empty-linked row.
     */
    interface PayToActionListener {
        fun onActionItemSelected(actionItem: ActionItem)
        fun onLinkedIdSelected(linkedId: String)
    }

    /**
     * The numbers returned here must match the cases in onCreateViewHolder. For example, a
     * LinkedPayIdItem gives 5, which inflates a LinkedPayIdViewHolder. Any subclass not listed
     * throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is HeaderItem -> 0
            is TitleItem -> 1
            is NameValueIconItem -> 2
            is MoreDetailsItem -> 3
            is LinkedAccountItem -> 4
            is LinkedPayIdItem -> 5
            is ActionItem -> 6
            is DisclaimerItem -> 7
            is EmptyLinkedAccountAndPayIdItem -> 8
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Types 4 and 5 inflate the same CircleBannerCardBinding but wrap it in different holder
     * classes. That difference is what lets onBindViewHolder and onViewRecycled tell the two rows
     * apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(BannerConstraintBinding.inflate(inflater, parent, false))
            1 -> TitleViewHolder(TextAndDividerBinding.inflate(inflater, parent, false))
            2 -> NameValueIconViewHolder(IconTextBinding.inflate(inflater, parent, false))
            3 -> MoreDetailsViewHolder(TwoPanelBinding.inflate(inflater, parent, false))
            4 -> LinkedAccountViewHolder(CircleBannerCardBinding.inflate(inflater, parent, false))
            5 -> LinkedPayIdViewHolder(CircleBannerCardBinding.inflate(inflater, parent, false))
            6 -> ActionViewHolder(ButtonBinding.inflate(inflater, parent, false))
            7 -> DisclaimerViewHolder(TextAndViewBinding.inflate(inflater, parent, false))
            8 -> EmptyLinkedViewHolder(DividedContentBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * bindMoreDetailsChildren adds child views without removing any, so leftPanel is emptied here.
     * Without this, a reused holder would show the old children above the new ones. Banners are
     * reset so a reused row does not show the previous row's banner.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is HeaderViewHolder -> holder.binding.banner.reset()
            is LinkedAccountViewHolder -> holder.binding.circleBanner.reset()
            is LinkedPayIdViewHolder -> holder.binding.circleBanner.reset()
            is MoreDetailsViewHolder -> holder.binding.leftPanel.removeAllViews()
        }
    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class decides which cast to apply to the item. The cast holds only because
        // getItemViewType and onCreateViewHolder pair each item class with one holder class; if
        // they fall out of step, this throws ClassCastException.
        when (holder) {
            is HeaderViewHolder -> {
                val item = items[position]
                bindHeader(holder, item as HeaderItem)
            }
            is TitleViewHolder -> {
                val item = items[position]
                bindTitle(holder.binding, item as TitleItem)
            }
            is NameValueIconViewHolder -> {
                val item = items[position]
                bindNameValueIcon(holder.binding, item as NameValueIconItem)
            }
            is MoreDetailsViewHolder -> {
                val item = items[position]
                bindMoreDetails(holder, item as MoreDetailsItem)
            }
            is LinkedAccountViewHolder -> {
                val item = items[position]
                bindLinkedAccount(holder, item as LinkedAccountItem)
            }
            is LinkedPayIdViewHolder -> {
                val item = items[position]
                bindLinkedPayId(holder, item as LinkedPayIdItem)
            }
            is ActionViewHolder -> {
                val item = items[position]
                bindActionItem(holder, item as ActionItem)
            }
            is DisclaimerViewHolder -> {
                val item = items[position]
                bindDisclaimer(holder, item as DisclaimerItem)
            }
            is EmptyLinkedViewHolder -> {
                val item = items[position]
                bindEmptyLinked(holder, item as EmptyLinkedAccountAndPayIdItem)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Margins are set to zero on every bind. The icon is requested only when iconUrl is non-null.
     * The content view is always reported to accessibility as not clickable.
     */
    private fun bindHeader(holder: HeaderViewHolder, item: HeaderItem) {
        with(holder.binding) {
            (root.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(0, 0, 0, 0)
            banner.bindItem(item.payToItem)
            item.payToItem.iconUrl?.let { banner.loadIcon(it, Dimens.imagePlaceholder) }
            content.setClickableAccessibility(clickable = false)
        }
    }

    /**
     * Used both for top-level title rows and for title children inside the more-details panel.
     */
    private fun bindTitle(binding: TextAndDividerBinding, item: TitleItem) {
        with(binding) {
            title.text = item.title
            title.contentDescription = item.contentDescription
            divider.visibility = if (item.hasDivider) View.VISIBLE else View.GONE
        }
    }

    /**
     * Also used for more-details children. The badge appears only when newValue is non-null and is
     * hidden otherwise.
     */
    private fun bindNameValueIcon(binding: IconTextBinding, item: NameValueIconItem) {
        with(binding) {
            loadIcon(binding, item.iconUrl)
            subtitle.text = item.name
            item.newValue?.let {
                badge.text = it
                badge.visibility = View.VISIBLE
            }?: run {
                badge.visibility = View.GONE
            }
            title.text = item.currentValue
            root.background = ContextCompat.getDrawable(context, item.backgroundRes)
            // The content description is set only when the item provides one; when it is null,
            // whatever the view already had is left in place.
            item.contentDescription?.let { root.contentDescription = it }
        }
    }

    /**
     * Children are built first so they exist before the click handler can expand the panel. The
     * last line applies the item's isExpanded as the starting state.
     */
    private fun bindMoreDetails(holder: MoreDetailsViewHolder, item: MoreDetailsItem) {
        with(holder.binding) {
            title.text = item.title
            bindMoreDetailsChildren(holder, item)
            // This listener only ever passes true, so the adapter itself offers no way to collapse
            // the panel again.
            rightPanel.setOnClickListener {
                setMoreDetailsExpanded(holder, true)
                focusFirstChild(holder)
            }
            setMoreDetailsExpanded(holder, item.isExpanded)
        }
    }

    /**
     * Editable rows show the image, hide the balance title and report the account number when
     * tapped. Non-editable rows show the balance, drop the click listener and zero the card's
     * horizontal margins.
     */
    private fun bindLinkedAccount(holder: LinkedAccountViewHolder, item: LinkedAccountItem) {
        with(holder.binding) {
            circleBanner.bindItem(item.accountDetailsItem)
            if (item.isEditable) {
                image.visibility = View.VISIBLE
                title.visibility = View.GONE
                innerCard.setOnClickListener { actionListener?.onLinkedIdSelected(item.accountNumber) }
            } else {
                image.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.text = item.balance

                innerCard.setOnClickListener(null)

                (innerCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = 0
                    marginEnd = 0
                }
            }

            // Reports clickability to accessibility in step with the click listener set above.
            innerCard.setClickableAccessibility(item.isEditable)
            innerCard.contentDescription = item.contentDescription
        }
    }

    /**
     * Follows the same pattern as bindLinkedAccount, but there is no balance title and a tap
     * reports item.value.
     */
    private fun bindLinkedPayId(holder: LinkedPayIdViewHolder, item: LinkedPayIdItem) {
        with(holder.binding) {
            circleBanner.bindItem(item.payIdDetailsItem)
            if (item.isEditable) {
                image.visibility = View.VISIBLE
                innerCard.setOnClickListener {
                    actionListener?.onLinkedIdSelected(item.value)
                }
            } else {
                image.visibility = View.GONE
                innerCard.setOnClickListener(null)

                (innerCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = 0
                    marginEnd = 0
                }
            }
            innerCard.setClickableAccessibility(item.isEditable)
            innerCard.contentDescription = item.contentDescription
        }
    }

    /**
     * The content description runs the title through expandPayTo, while the visible text stays as
     * given. The listener receives the whole ActionItem, not just its title.
     */
    private fun bindActionItem(holder: ActionViewHolder, item: ActionItem) {
        with(holder.binding) {
            button.text = item.title
            button.contentDescription = item.title.expandPayTo()
            button.setBackgroundResource(item.drawableRes)

            button.setOnClickListener {
                actionListener?.onActionItemSelected(item)
            }
        }
    }

    /**
     * As with the action button, only the spoken description is passed through expandPayTo.
     */
    private fun bindDisclaimer(holder: DisclaimerViewHolder, item: DisclaimerItem) {
        with(holder.binding) {
            textView.text = item.disclaimer
            textView.contentDescription = item.disclaimer.expandPayTo()
        }
    }

    /**
     * The item decides whether a tappable prompt or a plain divider is shown; exactly one of the
     * two is visible.
     */
    private fun bindEmptyLinked(holder: EmptyLinkedViewHolder, item: EmptyLinkedAccountAndPayIdItem) {
        with(holder.binding) {
            if (item.isVisible) {
                // Passes an empty id because this row is not tied to any linked account or PayID.
                content.setOnClickListener { actionListener?.onLinkedIdSelected("") }
                content.visibility = View.VISIBLE
                divider.visibility = View.GONE
                content.contentDescription = item.contentDescription
            } else {
                content.visibility = View.GONE
                divider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * map is used only to loop; its result is discarded. Only TitleItem and NameValueIconItem
     * children get views, and any other type is skipped without error. Each child is inflated
     * against the root so it gets layout params, is not attached during inflation, and is then
     * added to leftPanel in list order.
     */
    private fun bindMoreDetailsChildren(holder: MoreDetailsViewHolder, item: MoreDetailsItem) {
        item.moreDetails.map {
            when (it) {
                is TitleItem -> {
                    TextAndDividerBinding.inflate(inflater, holder.binding.root, false).also { binding ->
                        bindTitle(binding, it)
                        holder.binding.leftPanel.addView(binding.root)
                    }
                }
                is NameValueIconItem -> {
                    IconTextBinding.inflate(inflater, holder.binding.root, false).also { binding ->
                        bindNameValueIcon(binding, it)
                        holder.binding.leftPanel.addView(binding.root)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Installs a new delegate on every bind, replacing any delegate left from an earlier bind of a
     * reused view.
     */
    private fun View.setClickableAccessibility(clickable: Boolean) {
        ViewCompat.setAccessibilityDelegate(this, ClickStateDelegate(clickable))
    }

    /**
     * Does nothing unless TalkBack is on or leftPanel has no children. Otherwise the first child
     * is made focusable, takes focus and announces it, so the reader moves into the panel that
     * just opened.
     */
    private fun focusFirstChild(holder: MoreDetailsViewHolder) {
        if (context.isTalkBackEnabled()) {
            with(holder.binding) {
                leftPanel.getChildAt(0)?.let { view ->
                    view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    view.isFocusable = true
                    view.isFocusableInTouchMode = true
                    view.requestFocusFromTouch()
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }
        }
    }

    /**
     * Keeps exactly one of the two panels visible: collapsed shows the right panel, expanded shows
     * the left.
     */
    private fun setMoreDetailsExpanded(holder: MoreDetailsViewHolder, isExpanded: Boolean) {
        with(holder.binding) {
            if (isExpanded) {
                rightPanel.visibility = View.GONE
                leftPanel.visibility = View.VISIBLE
            } else {
                rightPanel.visibility = View.VISIBLE
                leftPanel.visibility = View.GONE
            }
        }
    }

    /**
     * With a null url the icon view is hidden and nothing is loaded. Otherwise the placeholder
     * shows while loading and the error image replaces it if the load fails.
     */
    private fun loadIcon(binding: IconTextBinding, url: String?) {
        url?.let {
            picasso
                    .load(it)
                    .placeholder(Dimens.imagePlaceholder)
                    .error(Dimens.imageError)
                    .into(binding.icon)
            binding.icon.visibility = View.VISIBLE
        } ?: run {
            binding.icon.visibility = View.GONE
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    fun setActionItemListener(actionItemListener: PayToActionListener) {
        actionListener = actionItemListener
    }

    fun setItems(payToDetails: List<MileRexDetailsListItem>) {
        items = payToDetails
        // Each call replaces the whole list rather than merging into it, so every row is redrawn.
        notifyDataSetChanged()
    }

    // Reports the view as clickable to accessibility services only when it handles clicks.
    private class ClickStateDelegate(private val clickable: Boolean) : AccessibilityDelegateCompat() {

        /**
         * After the default setup, the clickable flag and the click action are forced to match the
         * constructor value. A view that has a leftover click listener is still announced as not
         * clickable when the flag is false.
         */
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            info.isClickable = clickable
            when (clickable) {
                true -> info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                false -> info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }
    }

    /**
     * Each holder only keeps its binding. The distinct classes are what onBindViewHolder and
     * onViewRecycled branch on.
     */
    private class TitleViewHolder(val binding: TextAndDividerBinding) : RecyclerView.ViewHolder(binding.root)
    private class HeaderViewHolder(val binding: BannerConstraintBinding) : RecyclerView.ViewHolder(binding.root)
    private class NameValueIconViewHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)
    private class MoreDetailsViewHolder(val binding: TwoPanelBinding) : RecyclerView.ViewHolder(binding.root)
    private class LinkedAccountViewHolder(val binding: CircleBannerCardBinding) : RecyclerView.ViewHolder(binding.root)
    private class LinkedPayIdViewHolder(val binding: CircleBannerCardBinding) : RecyclerView.ViewHolder(binding.root)
    private class ActionViewHolder(val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root)
    private class DisclaimerViewHolder(val binding: TextAndViewBinding) : RecyclerView.ViewHolder(binding.root)
    private class EmptyLinkedViewHolder(val binding: DividedContentBinding) : RecyclerView.ViewHolder(binding.root)
}
