package app.util2

import android.content.Context
import android.content.Intent

/**
 * Starts [intent] only when an activity can handle it. Returns true when the activity was started,
 * false for a null intent or one that nothing resolves.
 */
fun Context.startActivityIfResolvable(intent: Intent?): Boolean {
    if (intent == null || intent.resolveActivity(packageManager) == null) {
        return false
    }
    startActivity(intent)
    return true
}
