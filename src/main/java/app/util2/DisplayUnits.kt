package app.util2

import android.content.Context
import kotlin.math.roundToInt

/**
 * Converts a length in dp to whole pixels for this context's screen density.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()
