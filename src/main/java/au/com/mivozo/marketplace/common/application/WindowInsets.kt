package au.com.mivozo.marketplace.common.application

import android.app.Activity
import androidx.core.view.ViewCompat

/**
 * Asks the system to dispatch the window insets to the content again, so views laid out after a
 * change of window flags (such as a translucent status bar) receive the current insets.
 */
fun Activity.applyWindowInsets() {
    ViewCompat.requestApplyInsets(window.decorView)
}
