package app.ui.util

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import java.net.URI

/**
 * Uses the API 33 typed call or the older cast. It throws when the extra is missing or isn't a
 * URI.
 */
fun Intent.getSerializable(name: String): URI {
    val serializableExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(name, URI::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializableExtra(name) as URI?
    }
    return serializableExtra!!
}

/**
 * Updates extras of a matching existing PendingIntent and makes the result immutable.
 */
val intentFlags: Int
    get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
