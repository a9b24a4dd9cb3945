package app.rewards.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.mivozo.marketplace.base.presentation.home.view.RewardCarouselPage
import rewards.items.RewardItem

class RewardCarouselAdapter( private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rewards = emptyList<RewardItem>()

    override fun getItemCount() = rewards.size

    // Plain holder; its item view is the RewardCarouselPage that gets bound.
    private class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setRewards(rewards: List<RewardItem>) {
        this.rewards = rewards
        /**
         * Every row is redrawn, as the new list may be longer or shorter than the last.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CarouselViewHolder(RewardCarouselPage(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.apply {

            // onCreateViewHolder always builds the holder around a RewardCarouselPage, so this
            // cast succeeds for those holders.
            val rewardItem = itemView as? RewardCarouselPage

            rewardItem?.setRewardContent(rewards[position])
        }
    }
}
