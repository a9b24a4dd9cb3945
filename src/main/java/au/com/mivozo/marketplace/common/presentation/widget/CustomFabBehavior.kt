package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Behavior that lets the parent lay out the FAB and then shifts it when it touches a margin edge.
 */
class CustomFabBehavior : CoordinatorLayout.Behavior<ViewGroup> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Rearranges the edges of passed [ViewGroup] if it is placed closer to a screen edge.
     * @param parent [CoordinatorLayout] parent of [FloatingActionButton]
     * @param fab [FloatingActionButton] for which the edges should be adjusted.
     */
    private fun snapToEdges(parent: CoordinatorLayout, fab: ViewGroup) {
        val visibleFrame = Rect()
        fab.getHitRect(visibleFrame)
        // only adjust fab if its centre lies past the origin
        if (visibleFrame.centerX() <= ORIGIN || visibleFrame.centerY() <= ORIGIN) {
            return
        }
        val fabParams: CoordinatorLayout.LayoutParams =
            fab.layoutParams as CoordinatorLayout.LayoutParams
        // The shift is computed from the hit rect and applied relative to the FAB's current
        // position.
        val dx = when {
            // fab is closer to right edge
            fab.getRight() >= parent.getWidth() - fabParams.rightMargin ->
                parent.getWidth() - visibleFrame.right
            // fab is closer to left edge
            fab.getLeft() <= fabParams.leftMargin ->
                -visibleFrame.left
            else ->
                ORIGIN
        }
        val dy = when {
            // fab is closer to bottom edge
            fab.getBottom() >= parent.getHeight() - fabParams.bottomMargin ->
                parent.getHeight() - visibleFrame.bottom
            // fab is closer to top edge
            fab.getTop() <= fabParams.topMargin ->
                -visibleFrame.top
            else ->
                ORIGIN
        }
        // Offsets move the view without another layout pass. They are recomputed after every
        // onLayoutChild.
        if (dy != ORIGIN) {
            ViewCompat.offsetTopAndBottom(fab, dy)
        }
        if (dx != ORIGIN) {
            ViewCompat.offsetLeftAndRight(fab, dx)
        }
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: ViewGroup,
        layoutDirection: Int
    ): Boolean {
        // The default layout must run first, or the parent's placement would overwrite the snap
        // offsets.
        parent.onLayoutChild(child, layoutDirection)
        snapToEdges(parent, child)
        // Returning true tells CoordinatorLayout that this behavior has laid out the child.
        return true
    }


    /**
     * Sets bottom as the default dodge inset edge for views that use this behavior.
     * @param layoutParams layout params of the attached view
     */
    override fun onAttachedToLayoutParams(layoutParams: CoordinatorLayout.LayoutParams) {
        // Only an unset value is replaced, so a dodgeInsetEdges given in XML is kept. With BOTTOM,
        // the view moves clear of siblings that declare a bottom inset edge.
        if (layoutParams.dodgeInsetEdges == Gravity.NO_GRAVITY) {
            layoutParams.dodgeInsetEdges = (Gravity.BOTTOM)
        }
    }

    companion object {
        /**
         * Use this point as the origin when calculating dx and dy
         */
        private val ORIGIN = 0
    }
}
