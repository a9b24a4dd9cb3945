/*
 * Dagger factory that asks WorkManager for the instance tied to the injected Context on each get,
 * and throws if the result is null.
 */
package app.sensor

import android.content.Context
import androidx.work.WorkManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class WorkManagerProvider(private val contextProvider: Provider<Context>) : Factory<WorkManager> {
	override fun get(): WorkManager = WorkManager.getInstance(contextProvider.get()).let(Preconditions::checkNotNullFromProvides)
}
