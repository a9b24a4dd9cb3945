/*
 * A small-size widget provider that binds each widget callback to the base class's scheduling,
 * cancellation and click handling, with WidgetType.SMALL.
 */
package app.lorvivel

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

class SmallWidgetProvider : BraraVioWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        scheduleUpdate(context, WidgetType.SMALL)
    }

    override fun onDisabled(context: Context) {
        cancelWork(context, WidgetType.SMALL)
    }

    /**
     * Every broadcast goes through handleWidgetClick, which passes it to super first.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        handleWidgetClick(context, intent, braraVioWidgetType = WidgetType.SMALL)
    }
}
