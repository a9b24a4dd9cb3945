/*
 * A vertical, non-reversed linear layout manager whose smoothScrollToPosition scrolls until the
 * target item's top lines up with the list's top. A new scroller is made for each call and given
 * the position before it starts. The scroller asks the outer manager for the direction toward the
 * target.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.PointF
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class LinearLayoutManagerWithSmoothScroller(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller: PositionSmoothScroller = PositionSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private inner class PositionSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)

        }
    }
}
