/*
 * Gets the window bounds: from API level R the current window metrics, and before R the default
 * display size filled into a new Rect.
 */
package app.ui.util

import android.graphics.Rect
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.view.WindowManager

fun WindowManager.getWindowBounds(): Rect {
    return if (SDK_INT >= R) {
        currentWindowMetrics.bounds
    } else {
        val bounds = Rect()
        @Suppress("DEPRECATION")
        defaultDisplay.getRectSize(bounds)
        bounds
    }
}
