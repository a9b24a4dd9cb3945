/*
 * Supplies a Refreshable by constructing a WidgetRefresher bound to the given Context.
 */
package app.di3

import android.content.Context
import app.lorvivel.Refreshable
import app.lorvivel.WidgetRefresher

class ContextServiceModule {

    fun provideContextService(context: Context): Refreshable = WidgetRefresher(context)
}
