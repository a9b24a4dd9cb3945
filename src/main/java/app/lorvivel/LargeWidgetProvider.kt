/*
 * A large-size widget provider that binds each widget callback to the base class's scheduling,
 * cancellation and click handling, with WidgetType.LARGE.
 */
package app.lorvivel

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

class LargeWidgetProvider : BraraVioWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        scheduleUpdate(context, WidgetType.LARGE)
    }

    override fun onDisabled(context: Context) {
        cancelWork(context, WidgetType.LARGE)
    }

    /**
     * Every broadcast goes through handleWidgetClick, which passes it to super first.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        handleWidgetClick(context, intent, braraVioWidgetType = WidgetType.LARGE)
    }
}
