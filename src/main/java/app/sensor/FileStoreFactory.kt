/*
 * Dagger factory whose get builds a new AndroidDirectory from the current Context and
 * TrackerComponents with the name "fil", and fails if the result is null.
 */
package app.sensor

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class FileStoreFactory(
    private val contextProvider: Provider<Context>,
    private val dispatcherProvider: Provider<TrackerComponents>
) : Factory<AndroidDirectory> {

    override fun get(): AndroidDirectory {
        val context = contextProvider.get()
        val dispatcherProvider = dispatcherProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(AndroidDirectory(context, "fil", dispatcherProvider))
    }
}
