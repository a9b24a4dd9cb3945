/*
 * Dagger factory that hands out the injected DatabaseRangeReader as a DataRangeSource, and throws
 * if its provider yields null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DataRangeSourceFactory(
    private val rawTickProvider: Provider<DatabaseRangeReader>
) : Factory<DataRangeSource> {

    override fun get(): DataRangeSource {
        return Preconditions.checkNotNullFromProvides(rawTickProvider.get())
    }
}
