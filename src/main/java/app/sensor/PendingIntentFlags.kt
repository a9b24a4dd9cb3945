package app.sensor

import android.app.PendingIntent
import android.os.Build

/**
 * Mutability flags for the engine's PendingIntents. Play services fills activity and geofence
 * results into the intent, so those must be mutable from Android 12 (S) on, where the flag exists;
 * IMMUTABLE_FLAG is for intents nobody writes to (available from Android 6).
 */
object PendingIntentFlags {
    @JvmField
    val FLAG_MUTABLE_INTENT: Int = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0

    @JvmField
    val MUTABILITY_FLAG: Int = FLAG_MUTABLE_INTENT

    @JvmField
    val defaultFlags: Int = FLAG_MUTABLE_INTENT

    @JvmField
    val IMMUTABLE_FLAG: Int = if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
}
