package units

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent pixels to whole screen pixels for the context's display; the
 * fraction is dropped.
 */
fun dpToPx(context: Context, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
