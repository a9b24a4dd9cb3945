package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Dagger factory that builds a new Gson configured to write null fields on each get(). GsonHolder
 * keeps one shared factory instance.
 */
class GsonProvider4 : Factory<Gson> {

    override fun get(): Gson {
        return Preconditions.checkNotNullFromProvides(
            GsonBuilder().serializeNulls().create()
        )
    }

    object GsonHolder {
        internal val INSTANCE = GsonProvider4()
    }

}
