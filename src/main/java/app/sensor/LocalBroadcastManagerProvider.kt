/*
 * Factory that resolves a Context from its factory and returns the LocalBroadcastManager for it,
 * checked not null.
 */
package app.sensor

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.internal.Factory
import dagger.internal.Preconditions

class LocalBroadcastManagerProvider(
    private val contextProvider: Factory<Context>
) : Factory<LocalBroadcastManager> {

    override fun get(): LocalBroadcastManager {
        val context = contextProvider.get()
        // getInstance hands back one shared instance, so repeated get calls yield the same
        // manager.
        val instance = LocalBroadcastManager.getInstance(context)
        return Preconditions.checkNotNullFromProvides(instance)
    }
}
