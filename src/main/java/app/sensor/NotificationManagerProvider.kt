/*
 * Dagger factory that wraps NotificationManagerCompat, obtained from the injected Context, in a
 * new NotificationChecker and returns it as an Activatable.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider
import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationManagerProvider(
    private val contextProvider: Provider<Context>
) : Factory<Activatable> {

    override fun get(): Activatable =
        contextProvider.get()
            .let(NotificationManagerCompat::from)
            .let(::NotificationChecker)
}
