/*
 * Shows rewards as image tiles and passes a tapped tile's reward to a lambda. The reward title
 * appears in the subtitle view while the title view is hidden. setRewardsTileClickListener must
 * run before any tile is tapped, since the lambda is lateinit.
 */
package app.rewards.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameImageBinding
import com.squareup.picasso.Picasso
import viewholder.BindingViewHolder
import rewards.items.RewardItem

class RewardsTileAdapter(private val context: Context) : RecyclerView.Adapter<BindingViewHolder<FrameImageBinding>>() {

  /**
   * Only invoked from tile taps, so it can be set after setRewards but must be set before the
   * first tap.
   */
  private lateinit var rewardsTileClickListener : (RewardItem) -> Unit

  private val inflater = LayoutInflater.from(context)
  private var rewards = emptyList<RewardItem>()
  private val imageLoader = Picasso.get()

  override fun getItemCount() = rewards.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<FrameImageBinding> {
    val binding = FrameImageBinding.inflate(inflater, parent, false)
    return BindingViewHolder(binding)
  }

  override fun onBindViewHolder(holder: BindingViewHolder<FrameImageBinding>, position: Int) {
    val reward = rewards[position]
    val binding = holder.binding!!

    binding.subtitleText.text = reward.title
    // Collapsed with GONE, so the tile lays out as if it had no title view.
    binding.titleText.visibility = View.GONE

    // An image load is only started for a non-empty URL.
    if(reward.imageUrl.isNotEmpty()) {
      // fit() scales the image to the icon's measured size.
      imageLoader.load(reward.imageUrl)
          .fit()
          .into(binding.icon)
    }

    // Replaced on every bind, so the handler always captures the reward now at this position.
    binding.container.setOnClickListener {
      rewardsTileClickListener(reward)
    }
  }

  fun setRewards(rewards: List<RewardItem>) {
    this.rewards = rewards
    notifyDataSetChanged()
  }

  fun setRewardsTileClickListener(listener:(RewardItem)->Unit){
    rewardsTileClickListener = listener
  }
}
