/*
 * Creates an AndroidDirectory named uploads on each get call, from the current context and the
 * TrackerComponents passed as its dispatcher.
 */
package app.sensor

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UploadsCacheProvider(
    private val contextProvider: Provider<Context>,
    private val dispatcherProvider: Provider<TrackerComponents>
) : Factory<AndroidDirectory> {

    override fun get(): AndroidDirectory {
        val context = contextProvider.get()
        val dispatcher = dispatcherProvider.get()
        // The value is freshly constructed, so this check never fails.
        return Preconditions.checkNotNull(
            AndroidDirectory(context, "uploads", dispatcher),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
