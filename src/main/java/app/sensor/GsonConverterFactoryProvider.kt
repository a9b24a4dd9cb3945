/*
 * Dagger provider of a Retrofit Gson converter whose Gson writes null fields as explicit JSON
 * nulls, instead of leaving them out.
 */
package app.sensor

import com.google.gson.GsonBuilder
import dagger.internal.Factory
import dagger.internal.Preconditions
import retrofit2.converter.gson.GsonConverterFactory

class GsonConverterFactoryProvider : Factory<GsonConverterFactory> {

    override fun get(): GsonConverterFactory {
        return Preconditions.checkNotNullFromProvides(
            GsonConverterFactory.create(GsonBuilder().serializeNulls().create())
        )
    }

    /**
     * The provider holds no state, so one shared instance is enough for every injection.
     */
    object InstanceHolder {
        @JvmField
        val INSTANCE = GsonConverterFactoryProvider()
    }
}
