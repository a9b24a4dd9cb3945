/*
 * Adapts ItemTouchHelper to a RecyclerGestureListener. Movement flags are chosen by view-holder
 * type, and the constructor flags decide whether swipe and long-press drag are enabled. Every
 * move, swipe and child draw is forwarded to the listener as positions or as the view holder.
 */
package au.com.mivozo.marketplace.base.application

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ui.list.PayeeAdapter

class RecyclerGestureCallback(
    private val recyclerGestureListener: RecyclerGestureListener,
    private val swipeEnabled: Boolean,
    private val longPressDragEnabled: Boolean,
) : ItemTouchHelper.Callback() {

    private companion object {}

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Header rows get no flags, so they can be neither dragged nor swiped.
        if (viewHolder is PayeeAdapter.HeaderViewHolder) {
            return 0
        }
        val swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
        // Payee rows can only be swiped left or right; every other row can also be dragged up and
        // down.
        val dragFlags = when (viewHolder) {
            is PayeeAdapter.PayeeViewHolder -> 0
            else -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                // During a drag, a frame with no vertical offset while the item is not under the
                // user's control reports onItemSelected; every other drag frame reports
                // onItemCleared.
                if (dY == 0f && !isCurrentlyActive) {
                    recyclerGestureListener.onItemSelected(viewHolder)
                } else {
                    recyclerGestureListener.onItemCleared(viewHolder)
                }
            }
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                recyclerGestureListener.onItemSwipeDrawn(
                    viewHolder = viewHolder,
                    canvas = canvas,
                    dX = dX,
                    isCurrentlyActive = isCurrentlyActive)
            }
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper the move happened, so the listener must reorder its
        // data to match.
        recyclerGestureListener.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer bound to
        // an adapter position.
        recyclerGestureListener.onItemSwiped(viewHolder.adapterPosition)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    interface RecyclerGestureListener {
        fun onItemSelected(viewHolder: RecyclerView.ViewHolder)
        fun onItemCleared(viewHolder: RecyclerView.ViewHolder)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(position: Int)
        fun onItemSwipeDrawn(viewHolder: RecyclerView.ViewHolder, canvas: Canvas, dX: Float, isCurrentlyActive: Boolean)
    }
}
