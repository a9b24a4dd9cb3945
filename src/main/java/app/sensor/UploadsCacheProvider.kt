package app.sensor

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UploadsCacheProvider(
    private val contextProvider: Provider<Context>,
    private val dispatcherProvider: Provider<TrackerComponents>
) : Factory<RecordingEventHandler> {

    /**
     * Context, dispatcher and a new "uploads" store are created on every call; nothing is cached
     * here.
     */
    override fun get(): RecordingEventHandler {
        val context = contextProvider.get()
        val dispatcher = dispatcherProvider.get()
        return Preconditions.checkNotNull(
            SensorFlowConfigStore(context, "uploads", dispatcher),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
