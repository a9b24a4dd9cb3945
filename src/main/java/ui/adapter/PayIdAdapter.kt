/*
 * Shows a mixed list of registered and candidate PayId items as banner cards and reports a tapped
 * item to one listener. getItemViewType maps each item's class to a view type. onCreateViewHolder
 * turns that type into one of two holder classes over the same layout, and onBindViewHolder picks
 * the bind routine by holder class. setPayIds replaces the list and redraws all rows. The bind
 * routines only switch views on, so onViewRecycled hides imageView and contentLayout and resets
 * the banner before reuse.
 */
package ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BannerCardBinding2 as BannerCardBinding
import model.BaseModel
import model.PayIdListItem
import payid.PayIdAccount2 as CandidatePayIdItem
import app.res.AppColors
import app.ui.util.tintDrawable

@Suppress("SameParameterValue")
class PayIdAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private companion object

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Must be set through setClickListener before a row is tapped, or the click handlers throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: PayIdClickListener
    private var payIds: kotlin.collections.List<BaseModel> = kotlin.collections.emptyList()

    override fun getItemViewType(position: Int): Int {
        // Type 0 is PayIdListItem and 1 is CandidatePayIdItem; for a list [PayIdListItem,
        // CandidatePayIdItem] the types are 0 then 1, and any other BaseModel throws
        // IllegalArgumentException.
        return when (payIds[position]) {
            is PayIdListItem -> 0
            is CandidatePayIdItem -> 1
            else -> throw IllegalArgumentException()
        }
    }

    fun setClickListener(clickListener: PayIdClickListener) {
        this.onItemClickListener = clickListener
    }

    fun setPayIds(payIdList: kotlin.collections.List<BaseModel>) {
        payIds = payIdList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same layout; the holder class alone records which bind routine
        // the row needs.
        when (viewType) {
            0 -> {
                val binding = BannerCardBinding.inflate(
                    inflater, parent,
                    false
                )
                return RegisteredPayIdViewHolder(
                    binding
                )
            }
            1 -> {
                val binding = BannerCardBinding.inflate(
                    inflater, parent,
                    false
                )
                return CandidatePayIdViewHolder(
                    binding
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RegisteredPayIdViewHolder) {
            bindRegisteredHolder(holder, position)
        } else if (holder is CandidatePayIdViewHolder) {
            bindCandidateHolder(holder, position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RegisteredPayIdViewHolder) {
            holder.binding.imageView.visibility = View.GONE
            holder.binding.contentLayout.visibility = View.GONE
            holder.binding.banner.reset()
        } else if (holder is CandidatePayIdViewHolder) {
            holder.binding.imageView.visibility = View.GONE
            holder.binding.contentLayout.visibility = View.GONE
            holder.binding.banner.reset()
        }
    }

    override fun getItemCount(): Int {
        return payIds.size
    }

    private fun bindRegisteredHolder(holder: RegisteredPayIdViewHolder, position: Int) {
        bindRegisteredPayId(holder, payIds[position], position)
    }

    private fun bindRegisteredPayId(holder: RegisteredPayIdViewHolder, item: BaseModel, position: Int) {
        // The cast holds because only PayIdListItem yields view type 0, which creates
        // RegisteredPayIdViewHolder.
        val registeredPayId: PayIdListItem = item as PayIdListItem
        holder.binding.banner.titleText = registeredPayId.display
        holder.binding.banner.icon = AppCompatResources.getDrawable(holder.itemView.context, registeredPayId.iconRes)
        val subtitle = registeredPayId.subtitle
        // A null subtitle leaves titleText and contentLayout untouched; contentLayout is shown
        // only when a subtitle exists.
        if (subtitle != null) {
            holder.binding.titleText.text = subtitle
            holder.binding.contentLayout.visibility = View.VISIBLE
        }

        val badgeResId = registeredPayId.badgeRes
        if (badgeResId != null) {
            holder.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(badgeResId, 0, 0, 0)
            // Index 0 of getCompoundDrawables is the left drawable just set, so the badge is what
            // gets tinted with AppColors.PblackHigh.
            val drawable: Drawable? = holder.binding.titleText.getCompoundDrawables().get(0)
            if (drawable != null) {
                drawable.tintDrawable(AppColors.PblackHigh, holder.itemView.context)
            }
        } else {
            // Clears a badge left on titleText by an earlier bind, since onViewRecycled does not
            // remove it.
            holder.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        holder.binding.banner.addHeader(registeredPayId.payIdType.type)
        holder.binding.root.contentDescription = registeredPayId.contentDescription
        // The click passes the typed item on; the listener receives it as BaseModel and must check
        // its class.
        holder.binding.root.setOnClickListener { view -> onRegisteredClicked(registeredPayId, view) }
    }

    private fun bindCandidateHolder(holder: CandidatePayIdViewHolder, position: Int) {
        bindCandidatePayId(holder, payIds[position], position)
    }

    private fun bindCandidatePayId(holder: CandidatePayIdViewHolder, item: BaseModel, position: Int) {
        val payId: CandidatePayIdItem = item as CandidatePayIdItem
        // imageView is only shown here; unselected items rely on onViewRecycled having set it to
        // GONE.
        if (payId.isSelected) {
            holder.binding.imageView.visibility = View.VISIBLE
        }
        holder.binding.banner.addHeader(payId.type.type)
        holder.binding.banner.titleText = payId.display
        holder.binding.banner.icon = AppCompatResources.getDrawable(holder.itemView.context, payId.leadingIconRes)
        holder.binding.root.contentDescription = payId.contentDescription
        holder.binding.root.setOnClickListener { view -> onCandidateClicked(payId, view) }
    }

    private fun onRegisteredClicked(payId: PayIdListItem, view: View) {
        onItemClickListener.onPayIdSelected(payId)
    }

    private fun onCandidateClicked(payId: CandidatePayIdItem, view: View) {
        onItemClickListener.onPayIdSelected(payId)
    }

    interface PayIdClickListener {
        /**
         * Both click paths pass a non-null item, either a PayIdListItem or a CandidatePayIdItem.
         */
        fun onPayIdSelected(payId: BaseModel?)
    }

    /**
     * Holds the card binding; its class, not its content, tells onBindViewHolder and
     * onViewRecycled that the row is a registered item.
     */
    private class RegisteredPayIdViewHolder constructor(binding: BannerCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: BannerCardBinding

        init {
            this.binding = binding
        }
    }

    /**
     * Same shape as RegisteredPayIdViewHolder; its class marks the row as a candidate item.
     */
    private class CandidatePayIdViewHolder constructor(binding: BannerCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: BannerCardBinding

        init {
            this.binding = binding
        }
    }
}
