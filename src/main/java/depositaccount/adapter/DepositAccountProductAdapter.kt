/*
 * Displays a flat list of deposit-account rows in a RecyclerView, giving each row variant one of
 * four view types and layouts. productRows is the only data source: getItemViewType picks a type
 * from the row's class, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * hands off to a bind function that casts the row back to its variant. Detail rows rebuild their
 * feature and action views on every bind and report taps through three listener interfaces.
 * Expansion state is read from each item and is never stored in the adapter.
 */
package depositaccount.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deposit.DepositAccountProductItem
import app.deposit.DepositAccountProductItem.DepositAccountProductAction
import app.dialog.setHtmlLinkText
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.InfoRowBinding
import app.ui.binding.SingleButtonBinding
import app.ui.binding.SingleTextBinding
import app.ui.binding.TextWithIconBinding
import app.ui.binding.TwoTextBinding
import app.ui.util.describeWords
import app.details.DetailsAction as DepositAccountProductRow
import app.presentation.R

class DepositAccountProductAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both the view type and the bound content are read from this list by adapter position, so it
     * should only change by reassignment, which triggers the redraw below.
     */
    var productRows: List<DepositAccountProductRow> = emptyList()
        set(value) {
            field = value
            // Each assignment replaces the whole list, so every row is redrawn.
            notifyDataSetChanged()
        }

    /**
     * These are lateinit and are read only inside click handlers, so each must be assigned before
     * the user taps the matching view; reading one unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onProductActionClickListener: ProductActionClickListener
    lateinit var onAccordionClickListener: AccordionClickListener
    lateinit var onBrowseMoreProductsClickListener: BrowseMoreProductsClickListener
    /**
     * Built once from the constructor context and reused both for holder layouts and for the
     * feature and action views inflated during binding.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Unspecified rows become the browse-more button row, and every unmatched variant gets the
     * default detail type, so rows reaching the default type must be ProductAction for
     * bindDetail's cast to hold.
     */
    override fun getItemViewType(position: Int): Int = when (productRows[position]) {
        is DepositAccountProductRow.CategoryAction -> BINDING_TYPE_CATEGORY_HEADER
        is DepositAccountProductRow.Unspecified -> BINDING_TYPE_BUTTON_ROW
        is DepositAccountProductRow.DisclaimerAction -> BINDING_TYPE_DISCLAIMER
        else -> BINDING_TYPE_DEFAULT
    }

    /**
     * Dispatches on the holder's class rather than the row's, which relies on the holder having
     * been created for this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = productRows[position]
        when (holder) {
            is CategoryHeaderViewHolder -> bindCategoryHeader(holder, product)
            is DetailViewHolder -> bindDetail(holder, product)
            is BrowseMoreViewHolder -> bindBrowseMore(holder)
            is DisclaimerViewHolder -> bindDisclaimer(holder, product)
        }
    }

    private fun bindBrowseMore(holder: BrowseMoreViewHolder) {
        holder.binding.actionButton.setOnClickListener {
            onBrowseMoreProductsClickListener.onBrowseMoreProductsClick()
        }
    }

    private fun bindCategoryHeader(holder: CategoryHeaderViewHolder, item: DepositAccountProductRow) =
        with(holder) {
            // The cast holds because header holders are only created for CategoryAction rows.
            val categoryHeader = item as DepositAccountProductRow.CategoryAction
            binding.label.text = categoryHeader.category
        }

    /**
     * Holders are recycled, so every view that varies per product is set on each bind: subtitle
     * visibility either way, feature and action containers cleared and refilled, and the expanded
     * state reapplied.
     */
    private fun bindDetail(holder: DetailViewHolder, item: DepositAccountProductRow) = with(holder) {
        val detail = item as DepositAccountProductRow.ProductAction
        val product = detail.product
        binding.valueText.text = product.display
        binding.titleText.text = product.summary.describeWords()
        binding.titleText.contentDescription = product.summaryContentDescription
        bindFeatures(holder, product)
        // let returns the non-null Unit from bindProductDisclaimer, so the elvis branch runs only
        // when disclaimer is null and then hides the subtitle.
        product.disclaimer?.let { bindProductDisclaimer(holder, product) }
            ?: binding.subtitleText.setVisibility(GONE)
        bindActions(holder, product)
        bindExpanded(holder, product)
        // The adapter never toggles isExpanded itself; a tap only reports the product, and the new
        // state shows once the caller rebinds the row, for example by reassigning productRows.
        binding.container.setOnClickListener {
            onAccordionClickListener.onAccordionClick(product)
        }
    }

    private fun bindDisclaimer(holder: DisclaimerViewHolder, item: DepositAccountProductRow) =
        with(holder) {
            val disclaimer = item as DepositAccountProductRow.DisclaimerAction
            val title = disclaimer.disclaimer
            val titleContentDescription = disclaimer.disclaimerContentDescription
            binding.title.text = title
            // The accessibility text comes from the separate description field, not from the
            // displayed title.
            binding.title.contentDescription = titleContentDescription.describeWords()
            // Reads back the plain text just set and passes it through setHtmlLinkText, the same
            // path used for product disclaimers and feature descriptions.
            binding.title.setFormattedText(binding.title.text.toString())
        }

    private fun bindActions(holder: DetailViewHolder, product: DepositAccountProductItem) =
        with(holder) {
            // Without clearing, a recycled holder would keep the previous product's buttons and
            // add new ones after them.
            binding.detailsRow.removeAllViews()
            product.actions.forEachIndexed { index, action ->
                // The first action uses its own button layout
                when (index) {
                    // For example, three actions give one SingleButtonBinding button followed by
                    // two ButtonBinding push buttons, in list order.
                    0 -> {
                        // Inflated with attachToRoot false and then added explicitly by run, so
                        // each view is added exactly once.
                        SingleButtonBinding.inflate(inflater, binding.detailsRow, false)
                            .also {
                                it.button.text = action.name
                                it.button.setOnClickListener {
                                    // Each click passes the product type, action and display
                                    // captured at bind time.
                                    onProductActionClickListener.onProductAction(
                                        product.type,
                                        action,
                                        product.display
                                    )
                                }
                            }
                            .run { binding.detailsRow.addView(root) }
                    }

                    else -> {
                        ButtonBinding.inflate(inflater, binding.detailsRow, false).also {
                            it.pushButton.text = action.name
                            it.pushButton.setOnClickListener {
                                onProductActionClickListener.onProductAction(
                                    product.type,
                                    action,
                                    product.display
                                )
                            }
                        }.run { binding.detailsRow.addView(root) }
                    }
                }
            }
        }

    private fun bindProductDisclaimer(holder: DetailViewHolder, item: DepositAccountProductItem) {
        // The caller only calls this when disclaimer is non-null, but the check is repeated here.
        item.disclaimer?.let { disclaimer ->
            with(holder) {
                binding.subtitleText.setVisibility(View.VISIBLE)
                binding.subtitleText.setFormattedText(disclaimer)
            }
        }
    }

    private fun bindFeatures(holder: DetailViewHolder, item: DepositAccountProductItem) =
        with(holder) {
            // Cleared for the same reason as detailsRow, so features from a recycled row do not
            // pile up.
            binding.footerRow.removeAllViews()
            item.features.forEach {
                TextWithIconBinding.inflate(inflater, binding.footerRow, false).also { feature ->
                    feature.iconImage.setImageResource(it.icon)
                    // The feature title goes into subtitleText, while the description and content
                    // description go onto titleText.
                    feature.subtitleText.text = it.title
                    feature.titleText.contentDescription = it.contentDescription
                    feature.titleText.setFormattedText(it.description)
                }.run { binding.footerRow.addView(root) }
            }
        }

    private fun bindExpanded(holder: DetailViewHolder, item: DepositAccountProductItem) {
        // Both branches set both headerRow visibility and the icon, so a recycled holder never
        // keeps the previous row's state.
        if (item.isExpanded) {
            with(holder) {
                binding.headerRow.visibility = View.VISIBLE
                binding.icon.setImageResource(app.presentation.R.drawable.ic_disclosure_up)
            }
        } else {
            with(holder) {
                binding.headerRow.visibility = GONE
                binding.icon.setImageResource(app.presentation.R.drawable.ic_chevron_down)
            }
        }
    }

    /**
     * Type 1 and any unlisted type both inflate the detail layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        BINDING_TYPE_CATEGORY_HEADER -> {
            val binding = SingleTextBinding.inflate(inflater, parent, false)
            CategoryHeaderViewHolder(binding)
        }

        BINDING_TYPE_BUTTON_ROW -> {
            val binding = ButtonRowBinding.inflate(inflater, parent, false)
            BrowseMoreViewHolder(binding)
        }

        BINDING_TYPE_DISCLAIMER -> {
            val binding = TwoTextBinding.inflate(inflater, parent, false)
            DisclaimerViewHolder(binding)
        }

        else -> {
            val binding = InfoRowBinding.inflate(inflater, parent, false)
            DetailViewHolder(binding)
        }
    }

    override fun getItemCount() = productRows.size

    class CategoryHeaderViewHolder(val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root)

    class BrowseMoreViewHolder(val binding: ButtonRowBinding) : RecyclerView.ViewHolder(binding.root)

    class DetailViewHolder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)

    class DisclaimerViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root)

    private fun TextView.setFormattedText(text: String) {
        setHtmlLinkText(text)
    }

    fun interface ProductActionClickListener {
        fun onProductAction(productType: String, action: DepositAccountProductAction, display: String)
    }

    fun interface BrowseMoreProductsClickListener {
        fun onBrowseMoreProductsClick()
    }

    fun interface AccordionClickListener {
        fun onAccordionClick(item: DepositAccountProductItem)
    }

    /**
     * The type values only need to be distinct; GONE is an alias for View.GONE.
     */
    private companion object {
        private const val BINDING_TYPE_CATEGORY_HEADER = 0
        private const val BINDING_TYPE_DEFAULT = 1
        private const val BINDING_TYPE_BUTTON_ROW = 2
        private const val BINDING_TYPE_DISCLAIMER = 3
        private const val GONE = View.GONE
    }
}
