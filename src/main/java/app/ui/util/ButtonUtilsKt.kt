package app.ui.util

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import accessibility.AnimRes

/**
 * Reveals the button with the show animation. It does nothing if the button is already visible, so
 * the animation doesn't replay.
 */
fun Button.showWithAnimation() {
    if (visibility != View.VISIBLE) {
        val animation = AnimationUtils.loadAnimation(context, AnimRes.showButton)
        visibility = View.VISIBLE
        startAnimation(animation)
    }
}
