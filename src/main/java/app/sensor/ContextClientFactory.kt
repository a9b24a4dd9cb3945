package app.sensor

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient

class ContextClientFactory(
    contextProvider: Factory<Context>,
) : Factory<ActivityRecognitionClient> {

    /**
     * The constructor argument is stored as javax.inject.Provider, so Factory<Context> must be a subtype of it.
     */
    private val contextProvider: javax.inject.Provider<Context> = contextProvider

    override fun get(): ActivityRecognitionClient =
        Preconditions.checkNotNullFromProvides(
            ActivityRecognition.getClient(contextProvider.get()),
        )
}
