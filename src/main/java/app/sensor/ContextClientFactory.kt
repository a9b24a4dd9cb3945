package app.sensor

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import um.a_2
import com.google.android.gms.location.ActivityRecognitionClient

class ContextClientFactory(
    contextProvider: Factory<Context>,
) : Factory<c_2> {

    /**
     * The constructor argument is stored as javax.inject.Provider, so Factory<Context> must be a subtype of it.
     */
    private val contextProvider: javax.inject.Provider<Context> = contextProvider

    override fun get(): c_2 =
        Preconditions.checkNotNullFromProvides(
            a_2.a(contextProvider.get()),
        )
}
