package app.dialog

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerBetweenItemsDecoration(private var divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        // With the <= loop this skips the last child. For 5 children, i runs 0..3 and draws four
        // dividers. With 0 or 1 child nothing is drawn.
        val childCount = parent.childCount - 2

        // The last child gets no divider below it
        var i = 0
        while (i <= childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, is intrinsicHeight tall, and
            // spans the width inside the padding.
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
            i++
        }
    }

    // Declared after onDraw: with the companion first, kotlinc 2.4 reports the override as
    // hiding ItemDecoration.onDraw.
    private companion object
}
