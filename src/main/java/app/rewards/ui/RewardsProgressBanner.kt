package app.rewards.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import au.com.aami.marketplace.R

/**
 * The rewards balance bar: how much of the scale the balance fills, with the redeemable target's
 * label placed at its share of the bar's width and the scale's maximum at the end.
 */
class RewardsProgressBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val progress: ProgressBar
    private val targetLabel: TextView
    private val maximumLabel: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.rewards_progress_banner, this, true)
        progress = findViewById(R.id.rewardsBannerProgress)
        targetLabel = findViewById(R.id.rewardsBannerTarget)
        maximumLabel = findViewById(R.id.rewardsBannerMaximum)
    }

    /** [targetShare] is the target's share of the scale (0 to 1); [percent] the balance's share in percent. */
    fun bind(percent: Int, targetShare: Float, targetAmount: String, maximumAmount: String) {
        progress.progress = percent
        targetLabel.text = targetAmount
        maximumLabel.text = maximumAmount
        // The label's start sits at the target's place on the bar, once the bar has a width.
        post { targetLabel.translationX = progress.width * targetShare }
    }
}
