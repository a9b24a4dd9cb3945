/*
 * Wraps another drawable, sets both it and itself to the wrapped drawable's intrinsic size, and
 * draws it shifted vertically; alpha and colour filter are not passed on.
 */
package app.dialog

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CenteredDrawable(private val drawable: Drawable) : Drawable() {

    init {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        this.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun draw(canvas: Canvas) {
        // The shift is half of intrinsic height minus bounds height: bounds 40 high around a
        // 20-high drawable give -20 + 10 = -10 (ten pixels up), and the init bounds give 0.
        val offset = (-bounds.height().toFloat() / 2) + drawable.intrinsicHeight.toFloat() / 2
        canvas.save()
        canvas.translate(0f, offset)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity() = PixelFormat.UNKNOWN

    override fun getIntrinsicHeight() = drawable.intrinsicHeight

    override fun getIntrinsicWidth() = drawable.intrinsicWidth

    private companion object
}
