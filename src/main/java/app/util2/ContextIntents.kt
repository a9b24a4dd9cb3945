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

/**
 * Opens the dialer with [number], when a dialer is there. Spaces are stripped and "tel:" is added
 * unless the number already starts with it (in any case): "02 1234 5678" dials "tel:0212345678".
 */
fun Context.dialNumber(number: String): Boolean {
    val sanitised = number.replace(" ", "").trim()
    val telUri = if (sanitised.startsWith("tel:", true)) sanitised else "tel:$sanitised"
    return startActivityIfResolvable(Intent(Intent.ACTION_DIAL, android.net.Uri.parse(telUri)))
}

/**
 * True when at least one installed activity can handle [intent].
 */
fun Context.canResolveIntent(intent: Intent): Boolean = intent.resolveActivity(packageManager) != null
