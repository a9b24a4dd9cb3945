/*
 * Feeds a RecyclerView with a transaction history made of date headers, posted, pending, enriched
 * and expandable third-party rows, plus a trailing status row. getItemViewType maps each
 * BaseTransactionItem subclass to a view-type constant, onCreateViewHolder inflates the matching
 * binding into its own holder class, and onBindViewHolder dispatches on that holder class to a
 * helper that reads items[position] and casts it back. Search-highlight variants pass their texts
 * through buildHighlightedText, which turns index ranges into coloured bold spans. All binders
 * share the items list and the hideSelection flag set by submitItems. They report clicks,
 * selection changes, retries and end-of-list loading through four lateinit listeners that must be
 * set before the rows that use them are bound or clicked.
 */
package ui.transactions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import au.com.mivozo.marketplace.common.application.ColorBoldCharacterStyle
import databinding.DetailsBinding
import databinding.ItemRowBinding
import app.ui.binding.LinearPairBinding
import app.ui.binding.NullableTextCellBinding
import app.ui.binding.StatusItemBinding
import app.nickname.formatLabel
import app.nickname.formatLinkedCard
import app.nickname.formatPayId
import app.nickname.formatReference
import ui.image.loadImage
import app.transaction.BaseTransactionItem
import app.transaction.HighlightRange
import app.transaction.TransactionEnrichedItem
import app.transaction.TransactionEnrichedItemHighlight as TransactionEnrichedItemWithHighlights
import app.transaction.TransactionDateItem as TransactionHeaderItem
import app.transaction.TransactionItem
import app.transaction.TransactionItemHighlight as TransactionItemWithHighlights
import app.transaction.TransactionPendingEnrichedItem
import app.transaction.TransactionPendingEnrichedItemHighlight as TransactionPendingEnrichedItemWithHighlights
import app.transaction.TransactionPendingItem
import app.transaction.TransactionPendingItemHighlight as TransactionPendingItemWithHighlights
import app.transaction.TransactionStatusItem
import app.transaction.TransactionThirdPartyItem
import app.transaction.TransactionThirdPartyItemWithHighlights
import app.transactions.LoadingState
import app.res.AppColors
import java.util.Calendar

/**
 * Does no diffing: callers push whole lists through submitItems and flip third-party expansion
 * through toggleThirdPartyItem. The only model state the adapter itself writes is the expanded
 * flag of third-party items; checkbox toggles change only the view.
 */
class TransactionHistoryAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor context and reused by onCreateViewHolder for every
     * inflation.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Current rows in display order, replaced by submitItems and read by every binder through
     * items[position]. It starts empty, so getItemCount is 0 until the first submit.
     */
    private var items = emptyList<BaseTransactionItem>()

    /**
     * When true, the transaction and pending binders hide the selection checkbox and trailing icon
     * and set no click listener, and headers hide their amount. It is set in submitItems together
     * with the list, so both change in the same rebind.
     */
    private var hideSelection = false

    /**
     * lateinit, so reading it before setOnItemClickListener throws
     * UninitializedPropertyAccessException. It is read only inside click lambdas of recurring rows
     * and of third-party rows that have an account, so it must be set before one of those is
     * clicked.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    /**
     * Read during binding, not on a click: bindStatusItem calls it as soon as a LOADING status row
     * is bound, so it must be set before the first such bind or the lateinit read throws.
     */
    private lateinit var scrolledToEndListener: OnScrolledToEndListener

    /**
     * Read only when the retry view of an ERROR_RETRY status row is clicked.
     */
    private lateinit var retryClickListener: OnRetryClickListener

    /**
     * Read only from the click lambdas of transfer rows, after their checkbox has been toggled.
     */
    private lateinit var onSelectTransactionsClickListener: OnSelectTransactionsListener

    /**
     * Each setter only stores the listener. Calling it again replaces it, and rows already bound
     * pick up the new one too, because their lambdas read the field at click time rather than
     * capturing the listener.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        retryClickListener = listener
    }

    fun setOnScrolledToEndListener(listener: OnScrolledToEndListener) {
        scrolledToEndListener = listener
    }

    fun setOnSelectTransactionsClickListener(listener: OnSelectTransactionsListener) {
        onSelectTransactionsClickListener = listener
    }

    /**
     * Flips the expanded flag on the model at position, for either the plain or the highlighted
     * third-party item; any other item type passes through the when unchanged but still triggers
     * the rebind below. Since expansion lives on the item, it survives scrolling and rebinding.
     */
    fun toggleThirdPartyItem(position: Int) {
        when (val item = items[position]) {
            is TransactionThirdPartyItem -> item.expanded = !item.expanded
            is TransactionThirdPartyItemWithHighlights -> item.transactionThirdPartyItem.expanded = !item.transactionThirdPartyItem.expanded
        }
        // Marks items.size rows starting at position as changed, so the toggled row and the rows
        // after it rebind; for position 3 in a 10-item list this is notifyItemRangeChanged(3, 10).
        // The rebind reapplies content description, codeText, textSix, collapsedView and
        // separators from the new expanded value.
        notifyItemRangeChanged(position, items.size)
    }

    /**
     * Keeps the caller's list by reference and stores the selection-hiding flag that every later
     * bind reads.
     */
    fun submitItems(transactionHistoryItems: List<BaseTransactionItem>, hideSelection: Boolean) {
        items = transactionHistoryItems
        this.hideSelection = hideSelection
        // Signals a content change for rows 0 up to the new list's size; no insert, remove or move
        // events are sent.
        notifyItemRangeChanged(0, transactionHistoryItems.size)
    }

    /**
     * Counts header and status rows as well as transactions.
     */
    override fun getItemCount() = items.size

    /**
     * Maps each item subclass to a view-type constant. onCreateViewHolder must map the same
     * constant back to a holder whose binder casts to the same subclass, or binding throws
     * ClassCastException.
     */
    override fun getItemViewType(
        position: Int,
    ): Int {
        // The first matching is branch wins, which matters only if one of these types extends
        // another. An item of any other subclass throws IllegalArgumentException here, while
        // RecyclerView lays out the list.
        return when (items[position]) {
            is TransactionHeaderItem -> HEADER
            is TransactionItem -> ITEM
            is TransactionItemWithHighlights -> WITH_HIGHLIGHTS_ITEM
            is TransactionPendingItem -> PENDING
            is TransactionPendingItemWithHighlights -> WITH_HIGHLIGHTS_PENDING
            is TransactionStatusItem -> STATUS
            is TransactionThirdPartyItem -> NOTE_EXPANDABLE
            is TransactionThirdPartyItemWithHighlights -> NOTE_EXPANDABLE_WITH_HIGHLIGHTS
            is TransactionEnrichedItem -> NOTE
            is TransactionEnrichedItemWithHighlights -> NOTE_WITH_HIGHLIGHTS
            is TransactionPendingEnrichedItem -> NOTE_PENDING
            is TransactionPendingEnrichedItemWithHighlights -> NOTE_PENDING_WITH_HIGHLIGHTS
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Dispatches on the holder's concrete class rather than on the view type; each helper reads
     * items[position] and passes it to the matching bind function. There is no else branch, so a
     * holder class missing from this list is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                bindHeaderViewHolder(holder, position)
            }

            is TransactionViewHolder -> {
                bindTransactionViewHolder(holder, position)
            }

            is TransactionWithHighlightsViewHolder -> {
                bindItemWithHighlightsViewHolder(holder, position)
            }

            is PendingViewHolder -> {
                bindPendingViewHolder(holder, position)
            }

            is PendingWithHighlightsViewHolder -> {
                bindPendingHighlightViewHolder(holder, position)
            }

            is StatusViewHolder -> {
                bindStatusViewHolder(holder, position)
            }

            is NoteThirdPartyViewHolder -> {
                bindThirdPartyViewHolder(holder, position)
            }

            is NoteThirdPartyWithHighlightsViewHolder -> {
                bindThirdPartyHighlightViewHolder(holder, position)
            }

            is NoteViewHolder -> {
                bindEnrichedViewHolder(holder, position)
            }

            is NoteHighlightViewHolder -> {
                bindHighlightedViewHolder(holder, position)
            }

            is NotePendingViewHolder -> {
                bindPendingEnrichedViewHolder(holder, position)
            }

            is NoteHighlightPendingViewHolder -> {
                bindPendingEnrichedHighlightViewHolder(holder, position)
            }
        }
    }

    private fun bindHeaderItem(holder: HeaderViewHolder, item: BaseTransactionItem) {
        // The cast throws ClassCastException if getItemViewType and onCreateViewHolder ever
        // disagree about which item belongs to this holder.
        val headerItem = item as TransactionHeaderItem
        with(holder.binding) {
            title.contentDescription = headerItem.contentDescription
            valueText.text = headerItem.title
            labelText.text = headerItem.amount
            // Every path sets labelText's visibility, so a recycled header never keeps a stale
            // value: the amount shows only when selection is not hidden and the header is
            // expanded.
            if (hideSelection) {
                labelText.visibility = View.GONE
            } else {
                if (headerItem.isExpanded) {
                    labelText.visibility = View.VISIBLE
                } else {
                    labelText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Binds a plain posted transaction. Texts, image and subtitle are set first; then one of four
     * branches decides the checkbox, trailing icon and click behaviour, in fixed priority: hidden
     * selection, then transfer, then recurring, then neither.
     */
    private fun bindTransactionItem(holder: TransactionViewHolder, item: BaseTransactionItem, position: Int) {
        val transactionItem = item as TransactionItem
        with(holder.binding) {
            content.contentDescription = transactionItem.contentDescription
            hint.text = transactionItem.title
            label.text = transactionItem.description
            // An empty description collapses the label so the row does not keep a blank line.
            label.isGone = transactionItem.description.isEmpty()
            title.text = transactionItem.amount
            // The image is shown again on every bind because onViewRecycled sets it gone.
            transactionHistoryImage.loadImage(transactionItem.link)
            transactionHistoryImage.isVisible = true
            // Provisional: every branch below overwrites the icon's visibility. A row with
            // recurring = true and transfer = true ends with the icon gone, because the transfer
            // branch is tested first.
            icon.isVisible = transactionItem.recurring == true
            subtitle.text = transactionItem.category
            // The category subtitle shows only when split is exactly true; null and false both
            // give GONE through toVisibility.
            subtitle.visibility = transactionItem.split.toVisibility()
            updateSeparatorVisibility(itemSeparator, position)
            // The checkbox takes the model's isSelected on every bind, while the click handler
            // below flips only the view, so the listener side must update isSelected for a change
            // to survive a rebind.
            selectTransactionsCheckBox.isChecked = transactionItem.isSelected
            if (hideSelection) {
                // The icon becomes invisible and keeps its space, while the checkbox leaves the
                // layout.
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            } else if (transactionItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                icon.isGone = true
                // A transfer whose isChecked is true keeps its checkbox visible but gives the row
                // no click listener and tints the box with the disabled colour; isSelected still
                // decides whether it is ticked.
                if (transactionItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    // A row click toggles the checkbox first and then reports the new state: a
                    // ticked box becomes unticked and reports false, an unticked one reports true.
                    // transactionDatePeriod is passed as the selected month; when it is null no
                    // callback is made, though the box has already flipped.
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    transactionItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    transactionItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (transactionItem.recurring == true) {
                // Recurring rows that are not transfers show the icon and open the transaction
                // through onTransactionClicked, with note as iconCode and the position captured at
                // this bind.
                icon.isVisible = true
                holder.itemView.setOnClickListener {
                    item.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = transactionItem.itemId,
                            iconCode = transactionItem.note,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                // No click listener is set in this branch; onViewRecycled clears the itemView
                // listener when a holder is recycled.
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
        }
    }

    // A trailing status row is not counted as the last transaction row
    private fun isNotLastPosition(position: Int): Boolean {
        // items.last() throws on an empty list, but this runs only while a row is being bound,
        // when the list has at least one item. With 6 items ending in a status row the result
        // index is 6 - 1 - 1 = 4, so only the row at index 4 reports false; with no status row it
        // is index 5.
        val excludeStatusItem = if (items.last() is TransactionStatusItem) {
            1
        } else {
            0
        }
        return position != items.size - 1 - excludeStatusItem
    }

    /**
     * Hides the divider under the final transaction row so the list does not end on a separator;
     * posted, enriched and third-party rows use it, while pending rows go through
     * bindPendingSeparator with the same rule.
     */
    private fun updateSeparatorVisibility(
        divider: View,
        position: Int,
    ) {
        divider.isVisible = isNotLastPosition(position)
    }

    /**
     * Treats null like false: only an explicit true gives VISIBLE, and every other value gives
     * GONE rather than INVISIBLE.
     */
    private fun Boolean?.toVisibility(): Int = if (this == true) View.VISIBLE else View.GONE

    /**
     * colorRes is a colour resource id resolved against the checkbox's own context;
     * ColorStateList.valueOf applies that single colour to every state of the box's button
     * drawable.
     */
    private fun tintCheckBox(checkBox: CheckBox, @ColorRes colorRes: Int) {
        checkBox.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(checkBox.context, colorRes))
    }

    /**
     * Same four-way branch as bindTransactionItem, but title, description and amount are spans
     * built from the item's highlight indexes, and the separator is updated last.
     */
    private fun bindItemWithHighlights(
        holder: TransactionWithHighlightsViewHolder,
        item: BaseTransactionItem,
        position: Int,
    ) {
        // Plain fields come from the wrapped transactionItem and highlight ranges from
        // highlightIndexes.
        val highlightItem = item as TransactionItemWithHighlights
        with(holder.binding) {
            content.contentDescription = highlightItem.transactionItem.contentDescription
            // BufferType.SPANNABLE keeps the highlight spans on the text the TextView stores.
            hint.setText(
                highlightItem.buildItemHighlightTitleSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            label.setText(
                highlightItem.buildItemDescriptionSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            // Visibility tests the raw description, not the span, so an empty description hides
            // the label even though a span was built for it.
            label.isGone = highlightItem.transactionItem.description.isEmpty()
            title.setText(
                highlightItem.buildItemAmountSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            transactionHistoryImage.loadImage(highlightItem.transactionItem.link)
            transactionHistoryImage.isVisible = true
            selectTransactionsCheckBox.isChecked = highlightItem.transactionItem.isSelected
            if (hideSelection) {
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            } else if (highlightItem.transactionItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                icon.isGone = true
                if (highlightItem.transactionItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            highlightItem.transactionItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    highlightItem.transactionItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            highlightItem.transactionItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    highlightItem.transactionItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (highlightItem.transactionItem.recurring == true) {
                icon.isVisible = true
                holder.itemView.setOnClickListener {
                    highlightItem.transactionItem.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = highlightItem.transactionItem.itemId,
                            iconCode = highlightItem.transactionItem.note,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            updateSeparatorVisibility(itemSeparator, position)
        }
    }

    /**
     * Enriched rows differ from plain ones in their title styling: the hint is recoloured with the
     * highlight colour and made bold. Enriched and plain rows have separate view types, so
     * RecyclerView never gives this holder to a plain row, and the styling does not carry over to
     * plain rows even though both use ItemRowBinding.
     */
    private fun bindEnrichedItem(holder: NoteViewHolder, item: BaseTransactionItem, position: Int) {
        val transactionItem = item as TransactionEnrichedItem
        with(holder.binding) {
            content.contentDescription = transactionItem.contentDescription
            hint.text = transactionItem.title
            hint.setTextColor(ContextCompat.getColor(holder.itemView.context, AppColors.highlight))
            // setTypeface with the current typeface and BOLD derives a bold face from it;
            // repeating it on each rebind of the same holder leaves it bold.
            hint.setTypeface(hint.typeface, Typeface.BOLD)
            label.text = transactionItem.description
            label.isGone = transactionItem.description.isEmpty()
            title.text = transactionItem.amount
            transactionHistoryImage.isVisible = true
            transactionHistoryImage.loadImage(transactionItem.link)
            selectTransactionsCheckBox.isChecked = transactionItem.isSelected
            if (hideSelection) {
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            } else if (transactionItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                icon.isGone = true
                if (transactionItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    transactionItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    transactionItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (transactionItem.recurring == true) {
                icon.isVisible = true
                holder.itemView.setOnClickListener {
                    item.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = transactionItem.itemId,
                            iconCode = transactionItem.note,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            // Subtitle and separator are set after the branches here; none of the branches touches
            // them, so the order does not change the result.
            subtitle.text = transactionItem.category
            subtitle.visibility = transactionItem.split.toVisibility()
            updateSeparatorVisibility(itemSeparator, position)
        }
    }

    /**
     * Combines enriched styling with highlight spans. The title first gets its per-range spans,
     * then the whole hint is recoloured and bolded; character spans apply on top of that base
     * colour and style only within their ranges.
     */
    private fun bindEnrichedWithHighlights(
        holder: NoteHighlightViewHolder,
        item: BaseTransactionItem,
        position: Int,
    ) {
        val transactionItemHighlight = item as TransactionEnrichedItemWithHighlights
        with(holder.binding) {
            content.contentDescription = transactionItemHighlight.transactionItem.contentDescription
            hint.setText(
                transactionItemHighlight.buildEnrichedHighlightTitleSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            // The base colour and bold style cover the whole title, including the parts outside
            // any highlight range.
            hint.setTextColor(ContextCompat.getColor(holder.itemView.context, AppColors.highlight))
            hint.setTypeface(hint.typeface, Typeface.BOLD)
            label.setText(
                transactionItemHighlight.buildEnrichedDescriptionSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            label.isGone = transactionItemHighlight.transactionItem.description.isEmpty()
            title.setText(
                transactionItemHighlight.buildEnrichedAmountSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            transactionHistoryImage.isVisible = true
            transactionHistoryImage.loadImage(transactionItemHighlight.transactionItem.link)
            selectTransactionsCheckBox.isChecked = transactionItemHighlight.transactionItem.isSelected
            subtitle.text = transactionItemHighlight.transactionItem.category
            // Subtitle is set before the branches here; the branches never touch it, so the result
            // matches the other binders.
            subtitle.visibility = transactionItemHighlight.transactionItem.split.toVisibility()
            if (hideSelection) {
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            } else if (transactionItemHighlight.transactionItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                icon.isGone = true
                if (transactionItemHighlight.transactionItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            transactionItemHighlight.transactionItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    transactionItemHighlight.transactionItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            transactionItemHighlight.transactionItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    transactionItemHighlight.transactionItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (transactionItemHighlight.transactionItem.recurring == true) {
                icon.isVisible = true
                holder.itemView.setOnClickListener {
                    transactionItemHighlight.transactionItem.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = transactionItemHighlight.transactionItem.itemId,
                            iconCode = transactionItemHighlight.transactionItem.note,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                icon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            updateSeparatorVisibility(itemSeparator, position)
        }
    }

    /**
     * Wraps text in a SpannableString and adds one ColorBoldCharacterStyle, built from the
     * highlight colour, per range. HighlightRange.end is treated as inclusive, so end + 1 is
     * passed as the exclusive span end: for "Coffee" with start 2 and end 4 the span covers
     * indexes 2 to 4, "ffe". Each range needs 0 <= start and end < text.length, else setSpan
     * throws IndexOutOfBoundsException; an empty list returns the text with no spans.
     */
    private fun buildHighlightedText(
        view: View,
        text: String,
        highlightedIndex: List<HighlightRange>,
    ): Spannable {
        val highlightedText = SpannableString(text)
        highlightedIndex.forEach { range ->
            highlightedText.setSpan(
                ColorBoldCharacterStyle(
                    ContextCompat.getColor(view.context, AppColors.highlight),
                ),
                range.start,
                range.end + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }
        return highlightedText
    }

    /**
     * Each span builder pairs one text field with the index list for that same field. Pairing a
     * field with the wrong list applies ranges to the wrong string and throws if a range runs past
     * its length.
     */
    private fun TransactionItemWithHighlights.buildItemHighlightTitleSpan(
        view: View,
    ): Spannable = buildHighlightedText(view, transactionItem.title, highlightIndexes.indexesInTitle)

    private fun TransactionEnrichedItemWithHighlights.buildEnrichedHighlightTitleSpan(
        view: View,
    ): Spannable = buildHighlightedText(view, transactionItem.title, highlightIndexes.indexesInTitle)

    private fun TransactionEnrichedItemWithHighlights.buildEnrichedDescriptionSpan(
        view: View,
    ): Spannable = buildHighlightedText(view, transactionItem.description, highlightIndexes.indexesInDescription)

    private fun TransactionItemWithHighlights.buildItemDescriptionSpan(
        view: View,
    ): Spannable = buildHighlightedText(view, transactionItem.description, highlightIndexes.indexesInDescription)

    private fun TransactionEnrichedItemWithHighlights.buildEnrichedAmountSpan(
        view: View,
    ): Spannable = buildHighlightedText(view, transactionItem.amount, highlightIndexes.indexesInAmount)

    private fun TransactionItemWithHighlights.buildItemAmountSpan(
        view: View,
    ): Spannable = buildHighlightedText(view, transactionItem.amount, highlightIndexes.indexesInAmount)

    /**
     * Pending variants read their texts from transactionPendingItem rather than transactionItem.
     */
    private fun TransactionPendingEnrichedItemWithHighlights.buildPendingEnrichedNameSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionPendingItem.title,
        highlightIndexes.indexesInTitle,
    )

    private fun TransactionPendingItemWithHighlights.buildPendingItemNameSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionPendingItem.title,
        highlightIndexes.indexesInTitle,
    )

    private fun TransactionPendingEnrichedItemWithHighlights.buildPendingEnrichedAmountSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionPendingItem.amount,
        highlightIndexes.indexesInAmount,
    )

    private fun TransactionPendingItemWithHighlights.buildPendingItemAmountSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionPendingItem.amount,
        highlightIndexes.indexesInAmount,
    )

    private fun TransactionPendingEnrichedItemWithHighlights.buildPendingEnrichedDetailSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionPendingItem.description,
        highlightIndexes.indexesInDescription,
    )

    private fun TransactionPendingItemWithHighlights.buildPendingItemDetailSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionPendingItem.description,
        highlightIndexes.indexesInDescription,
    )

    /**
     * These ranges are applied to the string formatLinkedCard returns, not to the raw subtitle, so
     * they must be indexes into that formatted text.
     */
    private fun TransactionPendingEnrichedItemWithHighlights.buildPendingEnrichedSubtitleSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        formatLinkedCard(transactionPendingItem.subtitle),
        highlightIndexes.indexesInFormattedCardNumber,
    )

    private fun TransactionPendingItemWithHighlights.buildPendingItemSubtitleSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        formatLinkedCard(transactionPendingItem.subtitle),
        highlightIndexes.indexesInFormattedCardNumber,
    )

    /**
     * Binds a pending transaction into NullableTextCellBinding: title, description, amount,
     * linked-card subtitle and category, then the same four-way selection and recurring branch as
     * posted rows, with trailingIcon as the icon. Hidden selection also hides separatorTop.
     */
    private fun bindPendingItem(
        holder: PendingViewHolder,
        item: BaseTransactionItem,
        position: Int,
    ) {
        val pendingItem = item as TransactionPendingItem
        with(holder.binding) {
            frame.contentDescription = pendingItem.contentDescription
            valueText.text = pendingItem.title
            labelText.text = pendingItem.description
            labelText.isGone =
                pendingItem.description.isEmpty()
            detailText.text = pendingItem.amount
            // Text is set through formatLinkedCard even when subtitle is null or empty; the next
            // statement then hides the view in that case.
            titleText.text = formatLinkedCard(pendingItem.subtitle)
            titleText.isGone =
                pendingItem.subtitle.isNullOrEmpty()
            pendingTransactionHistoryImage.loadImage(pendingItem.link)
            // The image is shown again on every bind because onViewRecycled sets it gone.
            pendingTransactionHistoryImage.isVisible = true
            selectTransactionsCheckBox.isChecked =
                pendingItem.isSelected
            if (hideSelection) {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
                separatorTop.isGone = true
            } else if (pendingItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                trailingIcon.isGone = true
                // Same locked-transfer rule as posted rows: no row click and a disabled tint while
                // isChecked is true.
                if (pendingItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    // Toggle first, then report the new state with transactionDatePeriod, skipping
                    // the callback when that is null.
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (pendingItem.recurring == true) {
                trailingIcon.isVisible = true
                // Passes note as iconCode and the position captured at this bind.
                holder.itemView.setOnClickListener {
                    item.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = pendingItem.itemId,
                            iconCode = pendingItem.note,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            statusText.text = pendingItem.category
            // Category shows only when split is exactly true.
            statusText.visibility = pendingItem.split.toVisibility()
            bindPendingSeparator(holder.binding, position)
        }
    }

    /**
     * Pending counterpart of bindEnrichedItem: the title is recoloured and bolded, and the image
     * is loaded after the branches. Its recurring click passes the item's icon field as iconCode.
     */
    private fun bindPendingEnrichedItem(
        holder: NotePendingViewHolder,
        item: BaseTransactionItem,
        position: Int,
    ) {
        val pendingItem = item as TransactionPendingEnrichedItem
        with(holder.binding) {
            frame.contentDescription = pendingItem.contentDescription
            valueText.text = pendingItem.title
            // Bold and highlight colour apply to the whole pending title; the separate
            // pending-enriched view type keeps this styling off plain pending rows.
            valueText.setTypeface(valueText.typeface, Typeface.BOLD)
            valueText.setTextColor(ContextCompat.getColor(holder.itemView.context, AppColors.highlight))
            labelText.text = pendingItem.description
            labelText.isGone =
                pendingItem.description.isEmpty()
            detailText.text = pendingItem.amount
            titleText.text = formatLinkedCard(pendingItem.subtitle)
            titleText.isGone =
                pendingItem.subtitle.isNullOrEmpty()
            pendingTransactionHistoryImage.isVisible = true
            selectTransactionsCheckBox.isChecked =
                pendingItem.isSelected
            if (hideSelection) {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
                separatorTop.isGone = true
            } else if (pendingItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                trailingIcon.isGone = true
                if (pendingItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            item.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (pendingItem.recurring == true) {
                trailingIcon.isVisible = true
                // iconCode comes from the item's icon field here.
                holder.itemView.setOnClickListener {
                    item.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = pendingItem.itemId,
                            iconCode = pendingItem.icon,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            statusText.text = pendingItem.category
            statusText.visibility = pendingItem.split.toVisibility()
            pendingTransactionHistoryImage.loadImage(pendingItem.link)
            bindPendingSeparator(holder.binding, position)
        }
    }

    /**
     * Pending rows hide their bottom separator on the final transaction row, by the same rule as
     * isNotLastPosition, since their layout names the divider separatorBottom.
     */
    private fun bindPendingSeparator(
        binding: NullableTextCellBinding,
        position: Int,
    ) {
        binding.separatorBottom.isVisible = isNotLastPosition(position)
    }

    /**
     * Highlighted pending-enriched row: every text field becomes a span, then the title is
     * recoloured and bolded as in bindPendingEnrichedItem. Its recurring click passes icon as
     * iconCode.
     */
    private fun bindPendingEnrichedWithHighlights(
        holder: NoteHighlightPendingViewHolder,
        item: BaseTransactionItem,
        position: Int,
    ) {
        val pendingItemHighlight = item as TransactionPendingEnrichedItemWithHighlights
        with(holder.binding) {
            frame.contentDescription = pendingItemHighlight.transactionPendingItem.contentDescription
            valueText.setText(
                pendingItemHighlight.buildPendingEnrichedNameSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            valueText.setTypeface(valueText.typeface, Typeface.BOLD)
            valueText.setTextColor(ContextCompat.getColor(holder.itemView.context, AppColors.highlight))
            labelText.setText(
                pendingItemHighlight.buildPendingEnrichedDetailSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            labelText.isGone = pendingItemHighlight.transactionPendingItem.description.isEmpty()
            detailText.setText(
                pendingItemHighlight.buildPendingEnrichedAmountSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            // titleText gets a span even for an empty subtitle; visibility is decided from the raw
            // subtitle on the next statement.
            titleText.setText(
                pendingItemHighlight.buildPendingEnrichedSubtitleSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            titleText.isGone =
                pendingItemHighlight.transactionPendingItem.subtitle.isNullOrEmpty()
            selectTransactionsCheckBox.isChecked =
                pendingItemHighlight.transactionPendingItem.isSelected
            // Hidden selection also hides separatorTop, as in the other pending binders.
            if (hideSelection) {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
                separatorTop.isGone = true
            } else if (pendingItemHighlight.transactionPendingItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                trailingIcon.isGone = true
                if (pendingItemHighlight.transactionPendingItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            pendingItemHighlight.transactionPendingItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItemHighlight.transactionPendingItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            pendingItemHighlight.transactionPendingItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItemHighlight.transactionPendingItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (pendingItemHighlight.transactionPendingItem.recurring == true) {
                trailingIcon.isVisible = true
                // Passes the wrapper itself as transactionItem, so the listener receives the
                // highlighted type, not the inner pending item.
                holder.itemView.setOnClickListener {
                    pendingItemHighlight.transactionPendingItem.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = pendingItemHighlight.transactionPendingItem.itemId,
                            iconCode = pendingItemHighlight.transactionPendingItem.icon,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            statusText.text = pendingItemHighlight.transactionPendingItem.category
            statusText.visibility = pendingItemHighlight.transactionPendingItem.split.toVisibility()
            // The image is loaded at the end here; loading and showing both happen within this
            // same bind.
            pendingTransactionHistoryImage.loadImage(pendingItemHighlight.transactionPendingItem.link)
            pendingTransactionHistoryImage.isVisible = true
            bindPendingSeparator(holder.binding, position)
        }
    }

    /**
     * Highlighted plain pending row: title, description, amount and formatted card subtitle become
     * spans; unlike the enriched variant the title keeps its layout colour and weight. Its
     * recurring click passes note as iconCode.
     */
    private fun bindPendingItemWithHighlights(
        holder: PendingWithHighlightsViewHolder,
        item: BaseTransactionItem,
        position: Int,
    ) {
        val pendingItemHighlight = item as TransactionPendingItemWithHighlights
        with(holder.binding) {
            frame.contentDescription = pendingItemHighlight.transactionPendingItem.contentDescription
            valueText.setText(
                pendingItemHighlight.buildPendingItemNameSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            labelText.setText(
                pendingItemHighlight.buildPendingItemDetailSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            labelText.isGone = pendingItemHighlight.transactionPendingItem.description.isEmpty()
            detailText.setText(
                pendingItemHighlight.buildPendingItemAmountSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            titleText.setText(
                pendingItemHighlight.buildPendingItemSubtitleSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            // Visibility comes from the raw subtitle, not the formatted span text.
            titleText.isGone =
                pendingItemHighlight.transactionPendingItem.subtitle.isNullOrEmpty()
            pendingTransactionHistoryImage.loadImage(pendingItemHighlight.transactionPendingItem.link)
            pendingTransactionHistoryImage.isVisible = true
            selectTransactionsCheckBox.isChecked =
                pendingItemHighlight.transactionPendingItem.isSelected
            if (hideSelection) {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
                separatorTop.isGone = true
            } else if (pendingItemHighlight.transactionPendingItem.transfer == true) {
                selectTransactionsCheckBox.isVisible = true
                trailingIcon.isGone = true
                if (pendingItemHighlight.transactionPendingItem.isChecked) {
                    holder.itemView.setOnClickListener(null)
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxDisabled)
                } else {
                    tintCheckBox(selectTransactionsCheckBox, AppColors.checkboxEnabled)
                    holder.itemView.setOnClickListener {
                        if (selectTransactionsCheckBox.isChecked) {
                            selectTransactionsCheckBox.toggle()
                            pendingItemHighlight.transactionPendingItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItemHighlight.transactionPendingItem.itemId,
                                    false,
                                )
                            }
                        } else {
                            selectTransactionsCheckBox.toggle()
                            pendingItemHighlight.transactionPendingItem.transactionDatePeriod?.let { datePeriod ->
                                onSelectTransactionsClickListener.onSelectionChanged(
                                    datePeriod,
                                    pendingItemHighlight.transactionPendingItem.itemId,
                                    true,
                                )
                            }
                        }
                    }
                }
            } else if (pendingItemHighlight.transactionPendingItem.recurring == true) {
                trailingIcon.isVisible = true
                holder.itemView.setOnClickListener {
                    pendingItemHighlight.transactionPendingItem.transactionDatePeriod?.let { datePeriod ->
                        onItemClickListener.onTransactionClicked(
                            position = position,
                            itemId = pendingItemHighlight.transactionPendingItem.itemId,
                            iconCode = pendingItemHighlight.transactionPendingItem.note,
                            transactionDateTimeOffset = datePeriod,
                            transactionItem = item,
                        )
                    }
                }
            } else {
                trailingIcon.isInvisible = true
                selectTransactionsCheckBox.isGone = true
            }
            statusText.text = pendingItemHighlight.transactionPendingItem.category
            statusText.visibility = pendingItemHighlight.transactionPendingItem.split.toVisibility()
            bindPendingSeparator(holder.binding, position)
        }
    }

    /**
     * All four status views are reset before the when, so after any bind at most one is visible,
     * whatever state the recycled holder had. A LOADING row also calls onScrolledToEnd during the
     * bind itself, so every bind of it, including rebinds from submitItems or
     * toggleThirdPartyItem, invokes that callback again.
     */
    private fun bindStatusItem(holder: StatusViewHolder, item: BaseTransactionItem) {
        with(holder.binding) {
            val transactionItem = item as TransactionStatusItem
            loadingView.isVisible = false
            noMoreAvailableView.isVisible = false
            retryView.isVisible = false
            noMoreDisputableView.isVisible = false
            when (transactionItem.transactionStatus) {
                LoadingState.NONE -> {
                    // Repeats the resets above; a NONE row stays empty.
                    loadingView.isVisible = false
                    noMoreAvailableView.isVisible = false
                    noMoreDisputableView.isVisible = false
                    retryView.isVisible = false
                }

                LoadingState.LOADING -> {
                    loadingView.isVisible = true
                    scrolledToEndListener.onScrolledToEnd()
                }

                LoadingState.ERROR_RETRY -> {
                    retryView.isVisible = true
                    // The listener is set on retryView, not itemView, so the itemView reset in
                    // onViewRecycled does not clear it; a gone view receives no clicks, so it only
                    // fires in the error state.
                    retryView.setOnClickListener {
                        retryClickListener.onRetryRequested()
                    }
                }

                LoadingState.NO_MORE_AVAILABLE -> {
                    noMoreAvailableView.isVisible = true
                }

                LoadingState.NO_MORE_DISPUTABLE_TRANSACTION_AVAILABLE -> {
                    noMoreDisputableView.isVisible = true
                }
            }
        }
    }

    /**
     * Returns Unit? because with returns the let result: null when account is null, Unit
     * otherwise, and callers discard it. With a null account only the summary texts, image,
     * codeText, textSix and content description are bound; no click listener, separator update or
     * account visibility rules run.
     */
    private fun bindThirdPartyItem(holder: NoteThirdPartyViewHolder, item: BaseTransactionItem): Unit? {
        item as TransactionThirdPartyItem
        return with(holder.binding) {
            // The content description switches between the expanded and collapsed texts.
            bindThirdPartyDescription(holder, item)

            valueText.text = item.title
            labelFour.text = item.description
            labelFive.text = item.fromOrToAccount
            // reference is assigned as is here; the highlighted binder substitutes an empty string
            // when it is null.
            labelTwo.text = item.reference
            nameText.text = item.amount
            // Shown only when expanded and an account exists; an expanded item with a null account
            // keeps codeText gone.
            codeText.isVisible = item.expanded && item.account != null
            // textSix follows expanded directly; bindThirdPartyVisibility later reads it to set
            // collapsedView, so this must run before that call.
            textSix.isVisible = item.expanded
            transactionThirdPartyImage.loadImage(item.uri)

            item.account?.let { accountItem ->
                accountNameText.text = accountItem.name
                typeText.text = accountItem.formatReference()
                labelOne.text = accountItem.formatPayId()
                schemeText.text = accountItem.type

                labelThree.text = accountItem.formatLabel()

                // Reads holder.layoutPosition when clicked, unlike the other rows, which capture
                // position at bind time; the listener gets only the position.
                holder.itemView.setOnClickListener {
                    onItemClickListener.onTransactionPositionClicked(
                        position = holder.layoutPosition,
                    )
                }
                // The separator is updated only for items that have an account.
                updateSeparatorVisibility(itemThirdPartySeparator, holder.layoutPosition)

                bindThirdPartyVisibility(accountItem, holder.binding, item.expanded)
            }
        }
    }

    // The summary's content description depends on whether the item is expanded
    private fun bindThirdPartyDescription(
        holder: NoteThirdPartyViewHolder,
        item: BaseTransactionItem,
    ) {
        // The as works as a smart cast: from here item is a TransactionThirdPartyItem, and a wrong
        // subclass throws ClassCastException.
        item as TransactionThirdPartyItem
        with(holder.binding) {
            if (item.expanded) {
                summaryLayout.contentDescription = item.contentDescriptionExpanded
            } else {
                summaryLayout.contentDescription = item.contentDescription
            }
        }
    }

    /**
     * Applies the account-driven visibility after the texts are set, and the caller must have set
     * textSix first. typeText hides when bsb is null or empty and labelOne when accountNumber is;
     * the account name line hides when name is.
     */
    private fun bindThirdPartyVisibility(
        accountItem: TransactionThirdPartyItem.AccountInfo,
        binding: DetailsBinding,
        isExpanded: Boolean,
    ) {
        binding.apply {
            accountNameText.isGone = accountItem.name.isNullOrEmpty()

            // The description hides only when expanded and a name exists; an expanded item with a
            // non-empty name shows accountNameText in place of labelFour, while a collapsed one
            // keeps the description.
            labelFour.isGone = isExpanded && !accountItem.name.isNullOrEmpty()

            typeText.isGone = accountItem.bsb.isNullOrEmpty()

            labelOne.isGone = accountItem.accountNumber.isNullOrEmpty()

            // collapsedView is the inverse of textSix, which follows expanded, so collapsed items
            // show collapsedView.
            collapsedView.isVisible = textSix.isGone

            // iconImage is shown only for accounts with isPrimary true.
            iconImage.isVisible = accountItem.isPrimary

            schemeText.isGone = accountItem.type.isNullOrEmpty()

            // labelThree needs all three: a type containing "SUPER", a non-empty name and a
            // non-empty holderName. A null type fails the first test through the == true
            // comparison.
            labelThree.isVisible = accountItem.type?.contains("SUPER") == true &&
                !accountItem.name.isNullOrEmpty() &&
                !accountItem.holderName.isNullOrEmpty()
        }
    }

    /**
     * Same expanded/collapsed content-description choice as bindThirdPartyDescription, read
     * through the wrapped transactionThirdPartyItem.
     */
    private fun bindThirdPartyHighlightsDescription(
        holder: NoteThirdPartyWithHighlightsViewHolder,
        item: BaseTransactionItem,
    ) {
        item as TransactionThirdPartyItemWithHighlights
        with(holder.binding) {
            if (item.transactionThirdPartyItem.expanded) {
                summaryLayout.contentDescription = item.transactionThirdPartyItem.contentDescriptionExpanded
            } else {
                summaryLayout.contentDescription = item.transactionThirdPartyItem.contentDescription
            }
        }
    }

    /**
     * Highlighted counterpart of bindThirdPartyItem: every visible text goes through a span
     * builder, and the same null-account exit applies through let, returning null.
     */
    private fun bindThirdPartyItemWithHighlights(
        holder: NoteThirdPartyWithHighlightsViewHolder,
        item: BaseTransactionItem,
    ): Unit? {
        item as TransactionThirdPartyItemWithHighlights
        return with(holder.binding) {
            bindThirdPartyHighlightsDescription(holder, item)
            valueText.setText(
                item.buildThirdPartyTitleSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            labelFour.setText(
                item.buildThirdPartyDescriptionSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            labelFive.setText(
                item.buildThirdPartySubtitleSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            labelTwo.setText(
                item.buildThirdPartyNoteSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            nameText.setText(
                item.buildThirdPartyAmountSpan(holder.itemView),
                TextView.BufferType.SPANNABLE,
            )
            codeText.isVisible =
                item.transactionThirdPartyItem.expanded && item.transactionThirdPartyItem.account != null
            // textSix is set before bindThirdPartyVisibility reads it at the end of the let.
            textSix.isVisible = item.transactionThirdPartyItem.expanded
            transactionThirdPartyImage.loadImage(item.transactionThirdPartyItem.uri)

            // The span builders that use account!! are called only inside this let, where account
            // is non-null.
            item.transactionThirdPartyItem.account?.let { accountItem ->
                accountNameText.setText(
                    item.buildThirdPartyDetailSpan(holder.itemView),
                    TextView.BufferType.SPANNABLE,
                )
                // typeText and labelOne are rewritten only when bsb or accountNumber is non-null.
                // When they are null the old text stays on the view, but bindThirdPartyVisibility
                // then hides that view.
                if (accountItem.bsb != null) {
                    typeText.setText(
                        item.buildThirdPartyDetailLabelSpan(holder.itemView),
                        TextView.BufferType.SPANNABLE,
                    )
                }
                if (accountItem.accountNumber != null) {
                    labelOne.setText(
                        item.buildThirdPartyPayIdSpan(holder.itemView),
                        TextView.BufferType.SPANNABLE,
                    )
                }
                // The click reads layoutPosition when it happens, as in the plain third-party
                // binder.
                holder.itemView.setOnClickListener {
                    onItemClickListener.onTransactionPositionClicked(
                        position = holder.layoutPosition,
                    )
                }
                updateSeparatorVisibility(itemThirdPartySeparator, holder.layoutPosition)
                bindThirdPartyVisibility(
                    accountItem,
                    holder.binding,
                    item.transactionThirdPartyItem.expanded,
                )
            }
        }
    }

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyTitleSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionThirdPartyItem.title,
        highlightIndexes.indexesInTitle,
    )

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyDetailSpan(
        view: View,
    ): Spannable {
        // The !! holds only because this is called inside account?.let. A null name becomes empty
        // text, which accepts only an empty indexesInExtendedDescription.
        val text = transactionThirdPartyItem.account!!.name ?: ""
        return buildHighlightedText(view, text, highlightIndexes.indexesInExtendedDescription)
    }

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyDetailLabelSpan(
        view: View,
    ): Spannable {
        // Ranges index into the text formatReference returns, not into raw account fields.
        val text = transactionThirdPartyItem.account!!.formatReference()
        return buildHighlightedText(view, text, highlightIndexes.indexesInEndToEndIdentifier)
    }

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyPayIdSpan(
        view: View,
    ): Spannable {
        // Ranges index into the text formatPayId returns.
        val text = transactionThirdPartyItem.account!!.formatPayId()
        return buildHighlightedText(view, text, highlightIndexes.indexesInPayId)
    }

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyAmountSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionThirdPartyItem.amount,
        highlightIndexes.indexesInAmount,
    )

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartySubtitleSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionThirdPartyItem.fromOrToAccount,
        highlightIndexes.indexesInFromOrToAccount,
    )

    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyDescriptionSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionThirdPartyItem.description,
        highlightIndexes.indexesInDescription,
    )

    /**
     * A null reference becomes empty text, so indexesInReference must then be empty.
     */
    private fun TransactionThirdPartyItemWithHighlights.buildThirdPartyNoteSpan(
        view: View,
    ): Spannable = buildHighlightedText(
        view,
        transactionThirdPartyItem.reference ?: "",
        highlightIndexes.indexesInReference,
    )

    /**
     * Each bind...ViewHolder helper only looks up items[position] and hands it to the matching
     * bind function, which does the cast.
     */
    private fun bindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val item = items[position]
        bindHeaderItem(holder, item)
    }

    private fun bindTransactionViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = items[position]
        bindTransactionItem(holder, item, position)
    }

    /**
     * Passes on the Unit? from bindThirdPartyItem; onBindViewHolder ignores it.
     */
    private fun bindThirdPartyViewHolder(holder: NoteThirdPartyViewHolder, position: Int): Unit? {
        val item = items[position]
        return bindThirdPartyItem(holder, item)
    }

    private fun bindItemWithHighlightsViewHolder(holder: TransactionWithHighlightsViewHolder, position: Int) {
        val item = items[position]
        bindItemWithHighlights(holder, item, position)
    }

    private fun bindEnrichedViewHolder(holder: NoteViewHolder, position: Int) {
        val item = items[position]
        bindEnrichedItem(holder, item, position)
    }

    private fun bindHighlightedViewHolder(holder: NoteHighlightViewHolder, position: Int) {
        val item = items[position]
        bindEnrichedWithHighlights(holder, item, position)
    }

    private fun bindStatusViewHolder(holder: StatusViewHolder, position: Int) {
        val item = items[position]
        bindStatusItem(holder, item)
    }

    private fun bindPendingViewHolder(holder: PendingViewHolder, position: Int) {
        val item = items[position]
        bindPendingItem(holder, item, position)
    }

    private fun bindThirdPartyHighlightViewHolder(
        holder: NoteThirdPartyWithHighlightsViewHolder,
        position: Int,
    ): Unit? {
        val item = items[position]
        return bindThirdPartyItemWithHighlights(holder, item)
    }

    private fun bindPendingHighlightViewHolder(
        holder: PendingWithHighlightsViewHolder,
        position: Int,
    ) {
        val item = items[position]
        bindPendingItemWithHighlights(holder, item, position)
    }

    private fun bindPendingEnrichedViewHolder(holder: NotePendingViewHolder, position: Int) {
        val item = items[position]
        bindPendingEnrichedItem(holder, item, position)
    }

    private fun bindPendingEnrichedHighlightViewHolder(
        holder: NoteHighlightPendingViewHolder,
        position: Int,
    ) {
        val item = items[position]
        bindPendingEnrichedWithHighlights(holder, item, position)
    }

    /**
     * Inverse of getItemViewType. Each binding is inflated with attachToParent false, because
     * RecyclerView attaches the item view itself. Five binding classes serve twelve view types,
     * but each type gets its own holder class, which onBindViewHolder dispatches on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            WITH_HIGHLIGHTS_ITEM -> TransactionWithHighlightsViewHolder(
                ItemRowBinding.inflate(inflater, parent, false),
            )
            WITH_HIGHLIGHTS_PENDING -> PendingWithHighlightsViewHolder(
                NullableTextCellBinding.inflate(inflater, parent, false),
            )
            NOTE_EXPANDABLE_WITH_HIGHLIGHTS -> NoteThirdPartyWithHighlightsViewHolder(
                DetailsBinding.inflate(inflater, parent, false),
            )
            NOTE_WITH_HIGHLIGHTS -> NoteHighlightViewHolder(
                ItemRowBinding.inflate(inflater, parent, false),
            )
            NOTE_PENDING_WITH_HIGHLIGHTS -> NoteHighlightPendingViewHolder(
                NullableTextCellBinding.inflate(inflater, parent, false),
            )
            HEADER -> HeaderViewHolder(LinearPairBinding.inflate(inflater, parent, false))
            ITEM -> TransactionViewHolder(ItemRowBinding.inflate(inflater, parent, false))
            PENDING -> PendingViewHolder(NullableTextCellBinding.inflate(inflater, parent, false))
            STATUS -> StatusViewHolder(StatusItemBinding.inflate(inflater, parent, false))
            NOTE_EXPANDABLE -> NoteThirdPartyViewHolder(DetailsBinding.inflate(inflater, parent, false))
            NOTE -> NoteViewHolder(ItemRowBinding.inflate(inflater, parent, false))
            NOTE_PENDING -> NotePendingViewHolder(NullableTextCellBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Runs when a holder returns to the pool, before it is bound to another item of the same view
     * type.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Reset views whose visibility depends on the bound item
        when (holder) {
            is NoteThirdPartyViewHolder -> {
                holder.binding.apply {
                    // Third-party views return to collapsed defaults with the description visible.
                    // A reused holder whose next item has no account skips
                    // bindThirdPartyVisibility and starts from this state.
                    codeText.isGone = true
                    collapsedView.isGone = true
                    textSix.isGone = true
                    typeText.isGone = true
                    labelFour.isVisible = true
                }
            }
            is PendingViewHolder -> {
                // Images are hidden here and shown again by the pending and plain binders on the
                // next bind.
                holder.binding.pendingTransactionHistoryImage.isGone = true
            }
            is TransactionViewHolder -> {
                holder.binding.transactionHistoryImage.isGone = true
            }
        }
        // Clears the row click listener for every holder type, so a recycled row rebound in a
        // branch that sets none is not clickable.
        holder.itemView.setOnClickListener(null)
    }

    /**
     * onTransactionClicked fires for recurring rows, posted or pending, plain or highlighted. It
     * carries the bound position, item id, an icon code, the item's transactionDatePeriod and the
     * bound list item, which is the wrapper for highlighted rows. onTransactionPositionClicked
     * fires for third-party rows that have an account and carries only the layout position.
     */
    interface OnItemClickListener {
        fun onTransactionClicked(
            position: Int,
            itemId: String,
            iconCode: String?,
            transactionDateTimeOffset: Calendar,
            transactionItem: BaseTransactionItem,
        )

        fun onTransactionPositionClicked(position: Int)
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnRetryClickListener {
        fun onRetryRequested()
    }

    /**
     * A plain interface, not a fun interface, so Kotlin callers implement it with an object
     * expression rather than a lambda.
     */
    interface OnScrolledToEndListener {
        fun onScrolledToEnd()
    }

    /**
     * monthYearSelected receives the row's transactionDatePeriod; isItemChecked is the checkbox
     * state after the toggle.
     */
    fun interface OnSelectTransactionsListener {
        fun onSelectionChanged(
            monthYearSelected: Calendar,
            itemId: String,
            isItemChecked: Boolean,
        )
    }

    /**
     * Each private holder wraps one binding. Several share a binding class, but separate classes
     * keep them distinct for the is checks in onBindViewHolder and onViewRecycled, and separate
     * view types keep them in separate recycled pools.
     */
    private class NoteViewHolder(
        val binding: ItemRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class NoteHighlightViewHolder(
        val binding: ItemRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class HeaderViewHolder(
        val binding: LinearPairBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class TransactionViewHolder(
        val binding: ItemRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class TransactionWithHighlightsViewHolder(
        val binding: ItemRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class NotePendingViewHolder(
        val binding: NullableTextCellBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class NoteHighlightPendingViewHolder(
        val binding: NullableTextCellBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class PendingViewHolder(
        val binding: NullableTextCellBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class PendingWithHighlightsViewHolder(
        val binding: NullableTextCellBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class StatusViewHolder(
        val binding: StatusItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class NoteThirdPartyWithHighlightsViewHolder(
        val binding: DetailsBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class NoteThirdPartyViewHolder(
        val binding: DetailsBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * View-type ids, which RecyclerView needs only to be distinct. Highlight variants follow base
     * * 10 + 1, so ITEM 1 gives WITH_HIGHLIGHTS_ITEM 11 and NOTE 5 gives NOTE_WITH_HIGHLIGHTS 51.
     */
    private companion object {
        const val HEADER = 0
        const val ITEM = 1
        const val PENDING = 2
        const val NOTE_PENDING = 6
        const val STATUS = 3
        const val NOTE_EXPANDABLE = 4
        const val NOTE = 5
        const val NOTE_WITH_HIGHLIGHTS = 51
        const val NOTE_PENDING_WITH_HIGHLIGHTS = 61
        const val WITH_HIGHLIGHTS_PENDING = 21
        const val NOTE_EXPANDABLE_WITH_HIGHLIGHTS = 41
        const val WITH_HIGHLIGHTS_ITEM = 11
    }
}
