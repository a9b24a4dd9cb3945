/*
 * Shows a list of badges, each row getting an image, a title string and a progress bar that
 * animates from 0 up to the badge's progress every time the row is bound. setBadges swaps the
 * backing list and notifies rows from 0 to the new list's size. onBindViewHolder reads from that
 * list and routes taps to the listener given through setOnBadgeItemClickListener. onViewRecycled
 * blanks the image, text and progress, so a reused row starts empty.
 */
package app.ui.dashboard

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.trip.BadgeItem
import app.ui.binding.BadgeItemBinding
import viewholder.BindingViewHolder

class BadgeAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<BadgeItemBinding>>() {

    companion object {
        const val PROGRESS_PROPERTY = "progress"
        const val PROGRESS_ANIMATION_DURATION: Long = 800
    }

    /**
     * Being lateinit, a tap before setOnBadgeItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var badgeItemClickListener: (BadgeItem) -> Unit

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var badges: List<BadgeItem> = emptyList()

    override fun getItemCount(): Int = badges.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<BadgeItemBinding> {
        return BindingViewHolder(BadgeItemBinding.inflate(inflater, parent, false))
    }

    private fun onBadgeClicked(badge: BadgeItem, view: View) {
        badgeItemClickListener(badge)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BadgeItemBinding>, position: Int) {
        val badge = badges[position]
        val binding = holder.binding
        binding.badgeImage.setBackgroundResource(badge.image)
        binding.badgeText.text = context.getString(badge.title)
        binding.badgeContainer.setOnClickListener { onBadgeClicked(badge, it) }
        // Drives the bar's "progress" property through its setter, from 0 to badge.progress over
        // 800 ms, slowing near the end. With setAutoCancel(true), starting this animator cancels a
        // running one on the same bar and property, so rebinding a row does not leave two
        // animations competing.
        ObjectAnimator
            .ofInt(binding.badgeProgressBar, PROGRESS_PROPERTY, 0, badge.progress)
            .apply {
                duration = PROGRESS_ANIMATION_DURATION
                setAutoCancel(true)
                interpolator = DecelerateInterpolator()
            }
            .start()
    }

    override fun onViewRecycled(holder: BindingViewHolder<BadgeItemBinding>) {
        super.onViewRecycled(holder)
        val binding = holder.binding
        binding.badgeImage.background = null
        binding.badgeProgressBar.progress = 0
        binding.badgeText.text = null
    }

    fun setOnBadgeItemClickListener(listener: (badge: BadgeItem) -> Unit) {
        badgeItemClickListener = listener
    }

    fun setBadges(badgeList: List<BadgeItem>) {
        badges = badgeList
        notifyItemRangeChanged(0, badgeList.size)
    }
}
