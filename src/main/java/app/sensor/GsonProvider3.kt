/*
 * Dagger factory that builds a new default Gson on each get(); GsonHolder keeps one shared factory
 * instance.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.Factory

class GsonProvider3 : Factory<Gson> {
    override fun get(): Gson {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GsonBuilder().create())
    }

    object GsonHolder {
        val instance: GsonProvider3 = GsonProvider3()
    }
}
