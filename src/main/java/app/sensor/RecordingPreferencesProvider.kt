/*
 * Dagger factory returning a private SharedPreferences file opened through the application
 * context, so every caller gets the same file whichever Context the factory supplies.
 */
package app.sensor

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.Preconditions

class RecordingPreferencesProvider(private val contextProvider: Factory<Context>) : Factory<SharedPreferences?> {
    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides(context.applicationContext.getSharedPreferences("truemotion-recording.preferences", Context.MODE_PRIVATE))
    }
}
