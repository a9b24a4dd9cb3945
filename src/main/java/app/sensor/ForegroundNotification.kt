/*
 * Builds a notification extender that puts the app's label into both the title and text format
 * strings and sets a fixed channel and small icon.
 */
package app.sensor

import android.content.Context
import androidx.core.app.NotificationCompat
import app.core.ForegroundConfig

/**
 * Creates an Extender for use attaching to a NotificationCompat.Builder.
 */
fun foregroundExtender(context: Context, exportConfig: ForegroundConfig?): NotificationCompat.Extender {
    // A labelRes of 0 means there is no label resource, so the non-localized label is used
    // instead.
    val text = context.getString(
        R.string.foreground_service_text_format,
        context.applicationInfo.labelRes.takeUnless { res ->
            res == 0
        }?.let { res ->
            context.getString(res)
        } ?: context.applicationInfo.nonLocalizedLabel.toString()
    )
    val title = context.getString(
        R.string.foreground_service_title_format,
        context.applicationInfo.labelRes.takeUnless { res ->
            res == 0
        }?.let { res ->
            context.getString(res)
        } ?: context.applicationInfo.nonLocalizedLabel.toString()
    )
    val icon = R.drawable.ic_notification
    val channelId = "tmo_foreground_service"

    // Strings are resolved once, here; applying the extender to a builder only sets the already
    // computed values.
    return NotificationCompat.Extender { builder ->
        builder.setChannelId(channelId)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setSmallIcon(icon)
    }
}
