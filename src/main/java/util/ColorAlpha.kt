package util

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

/**
 * Colour helpers for drawing code that works with resolved colour ints.
 */
object ColorAlpha {

    /**
     * Returns [color] with its alpha replaced by [alpha], a fraction from 0 (clear) to 1 (opaque).
     * The RGB channels are kept: 0.7 on opaque red gives 0xB2FF0000.
     */
    @ColorInt
    fun withAlpha(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int =
        ((alpha * 255).toInt() shl 24) or (color and 0x00FFFFFF)
}
