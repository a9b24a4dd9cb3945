/*
 * Makes the chat list animate every scrollToPosition call as a smooth scroll at a fixed speed. One
 * scroller instance is reused: each call sets its target and starts it again.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

class ChatbotLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations() = true

    private val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Time per pixel is 255 ms per inch divided by screen density, so at 420 dpi each
            // pixel takes about 0.61 ms.
            return (MILLISECONDS_PER_INCH / displayMetrics.densityDpi)
        }

        // Scroll direction comes from this manager's own vector logic.
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@ChatbotLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }
    }

    override fun scrollToPosition(position: Int) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private companion object {
        private const val MILLISECONDS_PER_INCH = 255f
    }
}
