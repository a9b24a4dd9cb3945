/*
 * Shows PaymentItem values in a RecyclerView as two row kinds: PaymentSummary2 header rows bound
 * to a label and value pair, and PaymentMethod rows showing merchant text, logo, amount and a
 * four-segment repayment wheel. Callers must set the click listener before any details row is
 * tapped, because the listener is lateinit and reading it unset throws. Data arrives through
 * submitItems. The view type from getItemViewType picks the holder in onCreateViewHolder.
 * onBindViewHolder then dispatches on the holder class to a bind method, which casts the item at
 * that position.
 */
package app.purchase.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PurchaseDetailsBinding
import app.repayment.model.PaymentItem
import app.res.AppColors
import app.ui.binding.LinearPairBinding
import com.squareup.picasso.Picasso
import loan.model.RepaymentOption
import resources.WheelDrawables
import ui.image.loadImage
import ui.image.setImageResourceTinted

/**
 * Adapter for the purchase items:
 * - Header rows.
 * - Purchase details rows.
 */
internal class PurchaseItemAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object

    private val picasso = Picasso.get()
    private var purchaseItems = listOf<PaymentItem>()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var isSummaryEnabled = false
    /**
     * Kept for tinting the wheel segments, while colour lookups elsewhere use the bound view's own
     * context.
     */
    private val context = context
    private lateinit var purchaseSummaryItemListener: (PaymentItem.PaymentMethod) -> Unit

    fun setPurchaseSummaryItemListener(listener: (PaymentItem.PaymentMethod) -> Unit) {
        purchaseSummaryItemListener = listener
    }


    /**
     * 0 marks a header and 1 a payment method; onCreateViewHolder depends on these exact numbers.
     */
    override fun getItemViewType(position: Int): Int = when (purchaseItems[position]) {
        is PaymentItem.PaymentSummary2 -> 0
        is PaymentItem.PaymentMethod -> 1
    }

    /**
     * Replaces the list outright with no diffing, so every visible row is rebound.
     */
    fun submitItems(itemList: List<PaymentItem>, isSummaryEnabled: Boolean) {
        purchaseItems = itemList
        this.isSummaryEnabled = isSummaryEnabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return purchaseItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than 0 or 1 throws IllegalArgumentException.
        return when (viewType) {
            0 -> PurchasesHeaderViewHolder(
                LinearPairBinding
                    .inflate(layoutInflater, parent, false)
            )
            1 -> PurchaseDetailsViewHolder(
                PurchaseDetailsBinding
                    .inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PurchasesHeaderViewHolder -> bindPurchasesHeader(holder, position)
            is PurchaseDetailsViewHolder -> bindPurchaseDetails(holder, position)
        }
    }

    private fun bindPurchasesHeader(
        holder: PurchasesHeaderViewHolder,
        position: Int
    ) {
        // The cast is valid because getItemViewType returned 0 for this position, which only a
        // PaymentSummary2 produces.
        val purchaseSummary = purchaseItems[position] as PaymentItem.PaymentSummary2
        holder.binding.apply {
            labelText.text = purchaseSummary.description
            valueText.text = purchaseSummary.title
            // Combines label then value so accessibility services read the row as one phrase in
            // on-screen order.
            contentLayout.contentDescription = "${purchaseSummary.description}, ${purchaseSummary.title}"
        }
    }

    private fun bindPurchaseDetails(
        holder: PurchaseDetailsViewHolder,
        position: Int
    ) {
        val item = purchaseItems[position] as PaymentItem.PaymentMethod
        holder.binding.apply {
            // Both branches set a colour because holders are recycled, and a colour left from a
            // previous item would otherwise remain.
            if (item.isDefault) {
                amountText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        AppColors.ACCENT
                    )
                )
            } else {
                amountText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        AppColors.SECONDARY_TEXT
                    )
                )
            }

            // Each of the four repayment options tints one quarter of the wheel with the entry's
            // value; any other key is ignored, and the map result is discarded.
            item.repaymentStatus.map { entry ->
                when (entry.key) {
                    RepaymentOption.REPAYMENT_ONE -> {
                        paymentWheelRightTop.setImageResourceTinted(context, WheelDrawables.RIGHT_TOP, entry.value)
                    }
                    RepaymentOption.REPAYMENT_TWO -> {
                        paymentWheelRightBottom.setImageResourceTinted(context, WheelDrawables.RIGHT_BOTTOM, entry.value)
                    }
                    RepaymentOption.REPAYMENT_THREE -> {
                        paymentWheelLeftBottom.setImageResourceTinted(context, WheelDrawables.LEFT_BOTTOM, entry.value)
                    }
                    RepaymentOption.REPAYMENT_FOUR -> {
                        paymentWheelLeftTop.setImageResourceTinted(context, WheelDrawables.LEFT_TOP, entry.value)
                    }
                    else -> Unit
                }
            }

            // When title is null the text is cleared, and a subtitle is then appended to an empty
            // view.
            merchantNameAndDescription.text = item.title?.run {
                buildColoredText(
                    this,
                    merchantNameAndDescription,
                    AppColors.SECONDARY_TEXT
                )
            }
            item.subtitle?.let {
                // For example, title "Shop" and subtitle "Order 12" give "Shop - Order 12", while
                // a null or empty title gives just "Order 12".
                val separator = if (!item.title.isNullOrEmpty()) " - " else ""
                val description = buildColoredText(
                    it,
                    merchantNameAndDescription,
                    AppColors.SUBTITLE
                )
                // Appended separately so the subtitle keeps its colour span
                merchantNameAndDescription.append(separator)
                merchantNameAndDescription.append(description)
            }

            merchantLogo.loadImage(item.iconUrl)
            amountText.text = item.amountText
            paymentIcon.contentDescription = item.paymentIconContentDescription
            detailsContainer.setOnClickListener { onDetailsClicked(item, it) }
            // The divider shows only under the last row, and only when that item is enabled; every
            // other row hides it so recycled views do not keep it.
            if (purchaseItems[position] == purchaseItems.last() && item.isEnabled) {
                bottomDivider.visibility = View.VISIBLE
            } else {
                bottomDivider.visibility = View.GONE
            }
        }
    }

    /**
     * Colours the whole string from 0 to its length. With INCLUSIVE_EXCLUSIVE, text inserted at
     * the start picks up the colour, but text appended at the end does not.
     */
    private fun buildColoredText(text: String, view: TextView, colorId: Int): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        view.context,
                        colorId
                    )
                ), 0, length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Forwards the tapped payment method to the listener.
     */
    private fun onDetailsClicked(item: PaymentItem.PaymentMethod, view: View) {
        purchaseSummaryItemListener(item)
    }

    /**
     * Both holders only expose their binding, so the bind methods can reach the row's views.
     */
    private class PurchaseDetailsViewHolder(val binding: PurchaseDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class PurchasesHeaderViewHolder(val binding: LinearPairBinding) :
        RecyclerView.ViewHolder(binding.root)
}
