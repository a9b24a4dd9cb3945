/*
 * Drawable helpers that either tint with a SRC_IN colour filter or size a drawable from dimension
 * resources. The tinting helpers mutate before filtering, so the colour doesn't spread to other
 * drawables that share the same constant state.
 */
package app.ui.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Callers should use the returned drawable, which may differ from the receiver.
 */
fun Drawable.tintDrawable(@ColorRes color: Int, context: Context) =
    DrawableCompat.wrap(this).mutate().apply {
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }

/**
 * Tints only the layer at index, which is the second layer by default, and returns the receiver.
 * The cast throws if the drawable isn't a LayerDrawable.
 */
fun Drawable.tintLayerDrawable(@ColorRes color: Int, context: Context, index: Int = 1): Drawable {
    (this as LayerDrawable)
        .getDrawable(index)
        ?.mutate()
        ?.apply {
            colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        }
    return this
}

fun Drawable.setCompoundDrawableSize(context: Context, view: TextView?, @DimenRes dimen: Int) =
    this.apply {
        val dimension = context.resources.getDimension(dimen).toInt()
        // Bounds are square, and getDimension's pixel float is truncated, so 24.7 becomes 24.
        setBounds(0, 0, dimension, dimension)
        // Sets the drawable in the left slot and clears the top, right and bottom compound
        // drawables.
        view?.setCompoundDrawables(this, null, null, null)
    }

/**
 * Returns null when the drawable resource can't be loaded.
 */
fun getDrawableWithBounds(drawableRes: Int, context: Context, @DimenRes widthDimenRes: Int, @DimenRes heightDimenRes: Int) =
    ContextCompat.getDrawable(context, drawableRes)?.apply {
        setBounds(
            0, 0,
            context.resources.getDimension(widthDimenRes).toInt(),
            context.resources.getDimension(heightDimenRes).toInt()
        )
    }
