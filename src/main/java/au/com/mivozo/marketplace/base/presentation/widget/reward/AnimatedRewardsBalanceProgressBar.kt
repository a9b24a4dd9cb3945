package au.com.mivozo.marketplace.base.presentation.widget.reward

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProgressTextBinding

/**
 * This custom view contains a progress bar with the description
 * An animation is used to set the progress from 0 to a value between 0 to 100
 * @property binding the binding which contains view items associated with this layout widget
 */
class AnimatedRewardsBalanceProgressBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ProgressTextBinding

    init {
        binding = ProgressTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Progress is kept in percent multiplied by PROGRESS_BOOST
        binding.progress.max = 100 * PROGRESS_BOOST
    }

    /**
     * Animates the progress from 0 to the specified percent, sets the labels and positions the divider.
     *
     * @param percent progress percentage value (0..100)
     * @param width the percent value of width where the accuracy devider has to be shown (0..1)
     * @param targetAmountLabel text for the target amount
     * @param maxAmountLabel text for the maximum amount
     */
    fun animateProgress(percent: Int, width: Float, targetAmountLabel: String, maxAmountLabel: String) {
        binding.detailText.text = targetAmountLabel
        binding.title.text = maxAmountLabel

        // Position the divider along the screen width
        val params = binding.divider.layoutParams as ConstraintLayout.LayoutParams
        // The margin is in pixels. For example, a 1080px wide screen with width 0.5 gives (1080 -
        // 64) * 0.5 + 16 = 524.
        params.setMargins(
            ((resources.displayMetrics.widthPixels - PROGRESS_PADDING) * width).toInt() + DIVIDER,
            0, 0, 0)
        // Reassigning the params makes the new margin take effect.
        binding.divider.layoutParams = params

        // The animation always restarts from 0. For example, percent 42 animates to 4200 out of a
        // max of 10000.
        val animation = ObjectAnimator
            .ofInt(binding.progress, "progress", 0, toProgressValue(percent))
        animation.duration = ANIMATION_DURATION
        // A new animation on the same progress property cancels one still running, so repeated
        // calls do not overlap.
        animation.setAutoCancel(true)
        animation.interpolator = DecelerateInterpolator()
        animation.start()
    }

    private fun toProgressValue(value: Int): Int = value * PROGRESS_BOOST

    private companion object {
        /**
         * Scale between a percentage and the progress bar's units
         */
        private const val PROGRESS_BOOST = 100

        /**
         * These are raw pixel values, not dp.
         */
        private const val DIVIDER = 16
        private const val ANIMATION_DURATION = 800L
        private const val PROGRESS_PADDING = 64
    }
}
