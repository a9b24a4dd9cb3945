/*
 * Carousel page that shows one reward item's texts and optional image, and opens the reward
 * action's URL through the inherited presenter when the page is tapped.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.FrameImageBinding
import rewards.items.RewardItem

class RewardCarouselPage(context: Context) : TargetCarouselPage(context) {
    private lateinit var binding: FrameImageBinding

    override fun initPresenter() {
        super.initPresenter()
        // This runs after super.initPresenter has attached the presenter; calling setRewardContent
        // before this throws, because binding is lateinit.
        binding = FrameImageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setRewardContent(rewardItem: RewardItem) {
        binding.subtitleText.text = rewardItem.title
        binding.titleText.text = rewardItem.action.label

        // An empty image URL skips loading and leaves the icon as it is.
        if (rewardItem.imageUrl.isNotEmpty()) {
            picasso.load(rewardItem.imageUrl).fit().into(binding.icon)
        }

        binding.container.setOnClickListener {
            presenter.openUrl(
                rewardItem.action.url,
                true,
                rewardItem.action.shouldAppendMarketingId,
            )
        }
    }
}
