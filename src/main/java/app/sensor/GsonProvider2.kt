/*
 * Supplies a new Gson on every get call, configured to write null fields instead of leaving them
 * out.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.Factory
import dagger.internal.Preconditions

class GsonProvider2 : Factory<Gson> {

    override fun get(): Gson {
        val gsonBuilder = GsonBuilder()
            .serializeNulls()
            .create()

        return Preconditions.checkNotNull(
            gsonBuilder,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    /**
     * Holds one shared instance of this factory.
     */
    object GsonHolder {
        val INSTANCE = GsonProvider2()
    }
}
