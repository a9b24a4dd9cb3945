/*
 * Shows claim summaries in a RecyclerView using two card layouts, one with a progress indicator
 * and one with a plain circle banner. submitClaims replaces the whole list. getItemViewType picks
 * a layout per claim, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * dispatches on the holder's class. Both card kinds send taps to the single listener from
 * setClaimsItemListener, which must be set before any card is tapped. onViewRecycled clears text
 * and images so that a reused card does not briefly show the previous claim.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.claim.summary.ClaimSummary
import app.res.StringResources
import app.ui.binding.CircleBannerCardBinding3
import app.ui.binding.ClaimProgressCardBinding
import viewholder.BindingViewHolder
import insurance.InsuranceType

@StabilityInferred(parameters = 0)
class ClaimsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lateinit, so a tap before setClaimsItemListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var claimsItemListener: (ClaimSummary) -> Unit
    /**
     * Created once from the constructor context and reused for every row that is inflated.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var claims: List<ClaimSummary> = emptyList()

    private fun bindClaimCard(holder: ClaimViewHolder, item: ClaimSummary) {
        holder.binding.run {
            subtitle.text = item.subtitle
            title.text = item.claimNoDescription
            // Screen readers hear a description built from the claim number rather than the
            // visible claim text.
            title.contentDescription = context.getString(StringResources.claim_number_description, item.claimNumber)
            banner.bindItem(item.summaryWidget)

            image.setImageDrawable(context.getDrawable(item.iconRes))

            container.setOnClickListener {
                onClaimClicked(item, it)
            }

            caption.run {
                // Comparing with true treats a null flag like false; GONE also removes the
                // caption's space from the layout.
                if (item.flag == true) {
                    text = context.getString(StringResources.claim_card_caption)
                    visibility = View.VISIBLE
                } else {
                    text = ""
                    visibility = View.GONE
                }
            }
        }
    }

    private fun onClaimClicked(claimCardItem: ClaimSummary, view: View) {
        claimsItemListener.invoke(claimCardItem)
    }

    private fun bindProgressClaimCard(holder: ProgressClaimViewHolder, item: ClaimSummary) {
        holder.binding.run {
            // A null badgeIcon becomes 0 and a null subtitle becomes an empty string; the third
            // argument is true for every claim type except HOME.
            progress.setProgress(item.badgeIcon ?: 0, item.subtitle ?: "",
                item.claimType != InsuranceType.HOME)
            registeredText.text = item.claimNoDescription
            registeredText.contentDescription = context.getString(StringResources.claim_number_description, item.claimNumber)
            cd.bindItem(item.summaryWidget)
            imageview.setImageDrawable(context.getDrawable(item.iconRes))
            contentLayout.setOnClickListener {
                onProgressClaimClicked(item, it)
            }
        }
    }

    private fun onProgressClaimClicked(claimCardItem: ClaimSummary, view: View) {
        claimsItemListener.invoke(claimCardItem)
    }

    fun setClaimsItemListener(listener: (ClaimSummary) -> Unit) {
        claimsItemListener = listener
    }

    // Claims with a positive progress value get the progress card layout
    override fun getItemViewType(position: Int): Int {
        // For example, a badgeIcon of 2 gives CLAIM_PROGRESS_CARD (0), while null or 0 gives
        // CLAIM_CARD (1).
        return if ((claims[position].badgeIcon ?: 0) > 0) CLAIM_PROGRESS_CARD else CLAIM_CARD
    }

    fun submitClaims(claims: List<ClaimSummary>) {
        this.claims = claims
        // Replacing the whole list refreshes every row, with no per-item change tracking.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class matches the view type chosen for this position, so the same claim index
        // is bound to the matching layout.
        when (holder) {
            is ProgressClaimViewHolder -> bindProgressClaimCard(holder, claims[position])
            is ClaimViewHolder -> bindClaimCard(holder, claims[position])
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            CLAIM_PROGRESS_CARD -> ProgressClaimViewHolder(
                ClaimProgressCardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            CLAIM_CARD -> ClaimViewHolder(CircleBannerCardBinding3.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException()
        }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Only text and images are cleared here; click listeners stay until the next bind replaces
        // them.
        when (holder) {
            is ProgressClaimViewHolder -> holder.binding.run {
                registeredText.text = null
                cd.reset()
                imageview.setImageDrawable(null)
            }
            is ClaimViewHolder -> holder.binding.run {
                subtitle.text = null
                caption.text = null
                image.setImageDrawable(null)
            }
            else -> Unit
        }
    }

    override fun getItemCount() = claims.size

    private class ProgressClaimViewHolder(binding: ClaimProgressCardBinding) :
        BindingViewHolder<ClaimProgressCardBinding>(binding)

    private class ClaimViewHolder(binding: CircleBannerCardBinding3) :
        BindingViewHolder<CircleBannerCardBinding3>(binding)

    private companion object {
        /**
         * The progress card is 0 and the plain card is 1; getItemViewType and onCreateViewHolder
         * must agree on these values.
         */
        private const val CLAIM_CARD = 1
        private const val CLAIM_PROGRESS_CARD = 0
    }
}
