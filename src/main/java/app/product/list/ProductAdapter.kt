/*
 * Builds a mixed list of insurance cards: standard policies, life policies and an email notice
 * row, each with its own layout and holder. getItemViewType picks the holder by the item's runtime
 * class, and onBindViewHolder sends each holder to its bind method. onViewRecycled undoes what
 * that bind added. Taps go to a ProductClickListener, which must be set before any tap. While
 * binding, policy and life-policy cards build an accessibility description in adapter-level string
 * fields, so each bind starts its string afresh and reads it only at its own end.
 */
package app.product.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CenteredDrawable
import app.insurance.model.BrandedItem
import app.insurance.model.DefaultWidgetConfig
import app.insurance.model.LifePolicyItem
import app.insurance.model.PolicyDetails
import app.insurance.model.RiskItem
import app.insurance.model.WidgetConfig
import app.product.mapping.toPolicyNumberDetails
import app.res.AppColors
import app.res.StringResources
import app.ui.binding.CardContentBinding
import app.ui.binding.CardContentBinding2
import app.ui.binding.ConstraintButtonBinding
import app.ui.binding.IconTextRowBinding3
import app.ui.binding.ImageRowBinding2
import app.ui.binding.RiskItemBinding
import app.ui.util.tintDrawable
import app.util.capitalizeWords
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import viewholder.BindingViewHolder
import policy.InsuranceType

class ProductAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val fallbackText = context.getString(StringResources.riskDateFallback)
    /**
     * A tap before setListener throws. Binding alone never reads this field, because every lambda
     * reads it only when tapped.
     */
    private lateinit var clickListener: ProductClickListener
    private var spannableListener: SpannableTextView.SpannableTextClickListener? = null
    /**
     * Scratch text shared by all policy binds: bindPolicy resets it, bindPolicy and
     * bindDescriptionItem append to it, and its final value becomes footerLeft's description.
     */
    private var contentDescription: String? = null
    /**
     * Scratch text for bindLifePolicy, rebuilt on each bind and copied to the card's content
     * container.
     */
    private var productDescription: String? = null

    private var items: List<BrandedItem> = emptyList()

    fun setSpannableListener(spannableListener: SpannableTextView.SpannableTextClickListener) {
        this.spannableListener = spannableListener
    }

    fun setProducts(products: List<BrandedItem>) {
        this.items = products
        // Replaces the list outright and rebinds every row, with no diffing of old and new items.
        notifyDataSetChanged()
    }

    fun setListener(listener: ProductClickListener) {
        clickListener = listener
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Each branch clears what its bind method added, such as banner subtitles, rows added to
        // footerRight and body, and click listeners, so a reused card does not show another
        // policy's rows.
        if (holder is PolicyViewHolder) {
            holder.binding.apply {
                root.contentDescription = null
                contentDescription = null
                content.circleBanner.reset()
                footerRight.removeAllViews()
                body.removeAllViews()
            }
        } else if (holder is LifePolicyViewHolder) {
            holder.binding.apply {
                root.contentDescription = null
                productDescription = null
                poweredBy.circleBanner.reset()
            }
        } else if (holder is EmailNoticeViewHolder) {
            holder.binding.apply {
                imageView.setOnClickListener(null)
                layout.setOnClickListener(null)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PolicyViewHolder -> bindPolicy(holder, position)
            is LifePolicyViewHolder -> bindLifePolicy(holder, position)
            is EmailNoticeViewHolder -> bindEmailNotice(holder)
        }
    }

    /**
     * Any view type other than the three constants throws; getItemViewType only returns those
     * three.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        POLICY -> PolicyViewHolder(CardContentBinding.inflate(inflater, parent, false))
        LIFE_POLICY -> LifePolicyViewHolder(CardContentBinding2.inflate(inflater, parent, false))
        EMAIL -> EmailNoticeViewHolder(ImageRowBinding2.inflate(inflater, parent, false))
        else -> throw IllegalArgumentException()
    }

    /**
     * Dispatch is by runtime class, so an item of any other BrandedItem subtype makes the adapter
     * throw when its row is requested.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PolicyDetails -> POLICY
        is LifePolicyItem -> LIFE_POLICY
        is DefaultWidgetConfig -> EMAIL
        else -> throw IllegalArgumentException()
    }

    override fun getItemCount(): Int = items.size

    private fun bindEmailNotice(holder: EmailNoticeViewHolder) {
        holder.binding.apply {
            imageView.setOnClickListener { clickListener.dismissEmailNoticeDistribution() }
            layout.setOnClickListener { clickListener.onLinkClicked() }
        }
    }

    private fun bindLifePolicy(holder: LifePolicyViewHolder, position: Int) {
        // The cast holds because getItemViewType maps only LifePolicyItem to this holder's view
        // type.
        with(items[position] as LifePolicyItem) {
            holder.binding.apply {
                // For example, ownerName A and lifeProductDescription B give "A, B, ", and the
                // formatted insured-person names are appended after that.
                productDescription = "$ownerName, $lifeProductDescription, "

                val policyDrawable = root.resources.getDrawable(brandId, context.theme)
                poweredBy.bannerIcon.setImageDrawable(policyDrawable)
                poweredBy.circleBanner.icon = ContextCompat.getDrawable(context, brandIconRes)
                poweredBy.circleBanner.titleText = lifeProductDescription
                poweredBy.circleBanner.addSubtitles(toPolicyNumberDetails(policyNumber))
                poweredBy.circleBanner.icon?.tintDrawable(AppColors.bannerIconTint, context)

                val insuredPersonsStr = insuredPersons.joinToString(", ")
                productDescription += context.getString(StringResources.insuredPersonsFormat, insuredPersonsStr)

                cardTitle.setText(insuredPersonsStr)
                val drawable = cardTitle.resources.getDrawable(iconRes, cardTitle.context.theme)
                drawable?.apply { tintDrawable(AppColors.insuredIconTint, cardTitle.context) }

                cardTitle.setCompoundDrawables(CenteredDrawable(drawable), null, null, null)

                // Only inactive life policies get a tap handler. An active one has any earlier
                // listener cleared, since the view may have been bound to another item.
                if (!active) {
                    contentContainer.setOnClickListener { clickListener.onLifePolicyTapped(policyNumber) }
                } else {
                    contentContainer.setOnClickListener(null)
                }

                contentContainer.contentDescription = productDescription
            }
        }
    }

    private fun bindPolicy(holder: PolicyViewHolder, position: Int) {
        // The policy label lets the details-button lambda pass this PolicyDetails itself to the
        // listener.
        with(items[position] as PolicyDetails) policy@{
            holder.binding.apply {
                contentDescription = "$note, $policyDescription, "

                badge?.let { contentDescription += "${context.getString(it)}, " }

                // Only enabled banners add speech text: the title formatted with the banner's
                // margin, then the subtitle. Each part ends in a comma and space, and a part adds
                // nothing when its resource is null.
                statusBanner
                    .filter { it.isEnabled }
                    .forEach { banner ->
                        contentDescription += (banner.titleRes?.let { context.getString(it, banner.margin) + ", " }).orEmpty()
                            .plus((banner.subtitleRes?.let { context.getString(it) + ", " }).orEmpty())
                    }

                content.circleBanner.apply {
                    icon = ContextCompat.getDrawable(this@ProductAdapter.context, brandIconRes)
                    titleText = policyDescription
                    addSubtitles(toPolicyNumberDetails(policyNumber))
                    icon?.tintDrawable(AppColors.bannerIconTint, this@ProductAdapter.context)
                }

                val policyDrawable = root.resources.getDrawable(brandId, context.theme)
                content.bannerIcon.setImageDrawable(policyDrawable)

                // header is cleared here rather than on recycle, so rebinding the same holder does
                // not stack risk rows.
                header.removeAllViews()
                riskItems.forEach { bindDescriptionItem(it, header) }

                // Default row action: it opens the policy when a product is known and is otherwise
                // null, so rows without their own action get no handler.
                var listener: View.OnClickListener? = null

                if (product != null) {
                    listener = View.OnClickListener { clickListener.onPolicyTapped(policyNumber, product) }
                    footerLeft.setOnClickListener { clickListener.onPolicyTapped(policyNumber, product) }
                } else {
                    footerLeft.setOnClickListener(null)
                }

                // Every banner gets a row, enabled or not, unlike the speech text above.
                statusBanner.forEach { banner ->
                    with(footerRight) {
                        IconTextRowBinding3.inflate(inflater, this, false).apply {
                            var rowListener = listener
                            // Row action priority: a visible banner with a label opens that label.
                            // A visible banner without a label sends its selected value and does
                            // nothing when selected is null. Otherwise the policy action applies.
                            if (banner.visible == true) {
                                rowListener = View.OnClickListener { banner.selected?.let { clickListener.onToggleChanged(it) } }

                                if (banner.label != null) {
                                    rowListener = View.OnClickListener { clickListener.onBannerTapped(banner.label) }
                                }
                            }

                            bindBanner(this, banner, rowListener)
                            addView(root)
                        }
                    }
                }

                detail?.let { detail ->
                    with(body) {
                        ConstraintButtonBinding.inflate(inflater, this, false).apply {
                            actionButton.setOnClickListener { clickListener.onPolicyDetailsRequested(this@policy) }
                            subtitleText.setText(context.getString(detail.description))
                            titleText.setText(context.getString(detail.title))
                            actionButton.setText(context.getString(detail.buttonText))
                            actionButton.contentDescription = context.getString(detail.buttonText)

                            // The description and title join the card's speech text after the
                            // banner and risk text.
                            this@ProductAdapter.contentDescription += ", ${context.getString(detail.description)}, ${context.getString(detail.title)}"

                            // The divider is shown only when there are no status banners;
                            // otherwise its layout default applies.
                            if (statusBanner.isEmpty()) {
                                divider.visibility = View.VISIBLE
                            }
                            addView(root)
                        }
                    }
                }
                // Read only after every append above, including those from bindDescriptionItem, so
                // the whole card's speech text lands on footerLeft.
                footerLeft.contentDescription = contentDescription
            }
        }
    }

    private fun bindDescriptionItem(riskItem: RiskItem, group: ViewGroup) {
        with(group) {
            val riskDescriptionBinding = RiskItemBinding.inflate(inflater, this, false)
            // Adds one risk to the policy card's speech text, ending with a space. A missing date
            // prefix falls back to the string loaded once at construction.
            this@ProductAdapter.contentDescription += this@ProductAdapter.context.getString(
                StringResources.riskDescriptionFormat,
                riskItem.note,
                riskItem.riskDate.datePrefix?.let { this@ProductAdapter.context.resources.getString(it) } ?: fallbackText,
                riskItem.riskDate.date
            ) + " "
            riskDescriptionBinding.description.setText(riskItem.description.capitalizeWords())
            addView(riskDescriptionBinding.root)
        }
    }

    private fun bindBanner(binding: IconTextRowBinding3, widget: WidgetConfig, listener: View.OnClickListener?) {
        binding.apply {
            widget.colorRes?.let { container.setBackgroundColor(ContextCompat.getColor(context, it)) }
            widget.titleRes?.let {
                // A non-null margin fills the title's format argument; otherwise the plain string
                // is used.
                if (widget.margin != null) {
                    caption.setText(context.getString(it, widget.margin))
                }
                else {
                    caption.setText(context.getString(it))
                }
            }
            widget.iconRes?.let {
                val drawable = ContextCompat.getDrawable(context, it)
                widget.accentColorRes?.let { tint -> drawable?.tintDrawable(tint, context) }
                rowIcon.setImageDrawable(drawable)
            }

            // The listener is attached only to enabled banners that have a subtitle, so other rows
            // stay untappable even when a policy action was passed.
            if (widget.isEnabled) {
                widget.subtitleRes?.let {
                    rowTitle.visibility = View.VISIBLE
                    rowTitle.setText(context.getString(it))
                    rowTitle.setOnClickListener(listener)
                    container.setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * Callbacks for every tap this adapter handles. The email row uses onLinkClicked and
     * dismissEmailNoticeDistribution, life cards use onLifePolicyTapped, and policy cards use the
     * rest.
     */
    interface ProductClickListener {

        fun onLinkClicked()

        fun onPolicyTapped(policyNumber: String, product: InsuranceType)

        fun onBannerTapped(label: String)

        fun onPolicyDetailsRequested(policy: PolicyDetails)

        fun dismissEmailNoticeDistribution()

        fun onLifePolicyTapped(policyNumber: String)

        fun onToggleChanged(value: Boolean)
    }

    /**
     * The private holder subclasses let onBindViewHolder and onViewRecycled tell rows apart by
     * type.
     */
    private class PolicyViewHolder(binding: CardContentBinding) : BindingViewHolder<CardContentBinding>(binding)

    private class LifePolicyViewHolder(binding: CardContentBinding2) : BindingViewHolder<CardContentBinding2>(binding)

    private class EmailNoticeViewHolder(binding: ImageRowBinding2) : BindingViewHolder<ImageRowBinding2>(binding)

    // View types returned by getItemViewType
    private companion object {
        const val POLICY = 1
        const val LIFE_POLICY = 2
        const val EMAIL = 4
    }
}
