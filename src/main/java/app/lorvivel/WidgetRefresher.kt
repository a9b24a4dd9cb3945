/*
 * Refreshes both widget sizes by sending each provider class an explicit ACTION_APPWIDGET_UPDATE
 * broadcast that carries the ids of its placed widgets.
 */
package app.lorvivel

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

internal class WidgetRefresher(
    private val context: Context
) : Refreshable {
    override fun refresh() {
        sendUpdateBroadcast(SmallWidgetProvider::class.java)
        sendUpdateBroadcast(LargeWidgetProvider::class.java)
    }

    private fun sendUpdateBroadcast(widgetClass: Class<*>) {
        val intent = Intent(context, widgetClass).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // If none of this size are placed, the array is empty; AppWidgetProvider then skips
        // onUpdate, so no work is scheduled.
        val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, widgetClass))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

        context.sendBroadcast(intent)
    }
}
