/*
 * Shows claim progress as one of four fixed steps on a bar scaled to 10000. `setProgress` sets the
 * label and a "step X of 4" message, then asks `animateProgress` to move the bar.
 * `progressForStep` turns the step into a bar value, and the bar then either animates to that
 * value or jumps there.
 */
package au.com.mivozo.marketplace.base.presentation.widget.claim

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LoadingProgressBinding
import app.res.StringResources

class AnimatedClaimProgressBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private companion object {
        private const val GONE_VISIBILITY = View.GONE
    }

    private val binding =
        LoadingProgressBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // The larger maximum gives the animation finer steps. The step values in
            // `progressForStep` are quarters of this number.
            progressBar.max = 10000
        }

    private fun animateProgress(progress: Int, animate: Boolean) {
        if (animate) {
            // Each animation starts from 0, not from the bar's current value, so moving from step
            // 2 to step 3 sweeps 0 to 7500.
            ObjectAnimator.ofInt(binding.progressBar, "progress", 0, progressForStep(progress)).apply {
                duration = 800
                // Auto-cancel stops any animator still running on this bar's progress property, so
                // quick repeated calls don't fight each other.
                setAutoCancel(true)
                interpolator = DecelerateInterpolator()
            }.start()
        } else {
            binding.progressBar.progress = progressForStep(progress)
        }
    }

    fun setProgress(progress: Int, progressLabel: String, animate: Boolean = true) {
        binding.statusText.text = progressLabel
        // The step number and the fixed total of 4 fill the format arguments of the string
        // resource.
        binding.messageText.text = context.getString(StringResources.claimProgressStep, progress, 4)
        animateProgress(progress, animate)
    }

    /**
     * Maps steps 1 to 4 onto quarters of 10000, so step 3 gives 7500, which is 75 percent. Any
     * other step throws.
     */
    private fun progressForStep(step: Int): Int {
        return when (step) {
            1 -> 2500
            2 -> 5000
            3 -> 7500
            4 -> 10000
            else -> throw IllegalStateException()
        }
    }
}
