package intents

import android.app.PendingIntent

/**
 * Flags for a notification's PendingIntent: nobody writes into it (immutable), and a new one with
 * the same request code replaces the extras of the earlier one.
 */
fun getIntentFlags(): Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
