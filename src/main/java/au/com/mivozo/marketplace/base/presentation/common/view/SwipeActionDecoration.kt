/*
 * Draws swipe feedback for a RecyclerView row. It highlights and raises the row while it is being
 * swiped, fills a rectangle over the area the row has uncovered, and places the icon at a fixed
 * margin from that edge, centred vertically. The direction is taken from the sign of dX.
 */
package au.com.mivozo.marketplace.base.presentation.common.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.AppColors

/**
 * These are colour resource ids, resolved through ContextCompat.getColor on each call.
 */
private val swipingBackgroundColor = AppColors.selected
private val defaultBackgroundColor = AppColors.transparent

// Draws the swipe background and the vertically centred icon beside the swiped item.
fun drawSwipeItem(
    holder: RecyclerView.ViewHolder,
    canvas: Canvas?,
    dX: Float,
    swipingItem: Boolean,
    paint: Paint,
    icon: Drawable,
    iconSize: Int,
    iconMargin: Int,
) {
    val itemView = holder.itemView
    when (swipingItem) {
        true -> {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, swipingBackgroundColor))
            // An elevation of 4 lifts the swiped row above its neighbours.
            itemView.elevation = 4.0f
        }
        else -> {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, defaultBackgroundColor))
            itemView.elevation = 0.0f
        }
    }

    // For example, top 100, bottom 220 and iconSize 40 give iconTop 100 + (120 - 40) / 2 = 140 and
    // iconBottom 180.
    val iconTop = itemView.top + (itemView.bottom - itemView.top - iconSize) / 2
    val iconBottom = iconTop + iconSize

    // For a right swipe the rectangle's right edge is dX itself, not left plus dX. With margin 16
    // and size 40, the icon spans x 16 to 56.
    if (dX > 0) {
        canvas?.drawRect(
            itemView.left.toFloat(),
            itemView.top.toFloat(),
            dX,
            itemView.bottom.toFloat(),
            paint
        )
        val deleteIconLeft = iconMargin
        val deleteIconRight = iconSize + iconMargin
        icon.setBounds(deleteIconLeft, iconTop, deleteIconRight, iconBottom)
    } else if (dX < 0) {
        // For a left swipe with right 1080 and dX -300, the fill spans 780 to 1080. With margin 16
        // and size 40, the icon spans 1024 to 1064.
        canvas?.drawRect(
            itemView.right + dX,
            itemView.top.toFloat(),
            itemView.right.toFloat(),
            itemView.bottom.toFloat(),
            paint
        )
        val deleteIconRight = itemView.right - iconMargin
        val deleteIconLeft = deleteIconRight - iconSize
        icon.setBounds(deleteIconLeft, iconTop, deleteIconRight, iconBottom)
    } else {
        // At rest the bounds are zero, so the icon draws nothing.
        icon.setBounds(0, 0, 0, 0)
    }

    // With a null canvas, only the row's colour and elevation change.
    canvas?.let {
        icon.draw(it)
    }
}
