/*
 * Shows an image that turns half a circle on each accepted toggle to mark the expanded or
 * collapsed state. toggle ignores calls while a rotation is running. performToggle flips the
 * state, starts a 250 ms relative rotation of plus or minus 180 degrees and notifies the listener.
 * The rotation's end callback clears the guard so the next toggle is accepted.
 */
package au.com.mivozo.marketplace.common.presentation.widget.dropDown.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
/**
 * Animates the [DropDownIcon] so that the icon rotates to indicate expanded or collapsed states
 */
class DropDownIcon(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    private var expanded = false
    /**
     * Set when a rotation starts and cleared only in onAnimationEnd, so quick repeated taps cannot
     * stack rotations.
     */
    private var animating = false

    private fun performToggle(toggleListener: ToggleListener?) {
        animating = true

        // From 0 degrees, expanding turns by +180 to 180 and collapsing turns by -180 back to 0.
        if (expanded) {
            rotate(-180f, 250)
            expanded = false
            // The listener is called as the rotation starts, not when it finishes.
            toggleListener?.onCollapse()
        } else {
            rotate(180f, 250)
            expanded = true
            toggleListener?.onExpand()
        }

    }

    private fun rotate(degree: Float, duration: Long) {
        val rotate = animate().setDuration(duration).rotationBy(degree)
        val onAnimation = AnimatorSet()
        val animationListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                animating = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        }
        onAnimation.addListener(animationListener)
        rotate.setListener(animationListener)
    }

    fun toggle(listener: ToggleListener? = null) {
        if (!animating) {
            performToggle(listener)
        }
    }

    interface ToggleListener {
        fun onCollapse()
        fun onExpand()
    }
    private companion object
}
