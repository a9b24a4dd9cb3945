/*
 * Dagger factory that supplies the TupleSource binding from the injected ConfigTupleFactory
 * provider, failing on null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ConfigProviderFactory(
    private val tupleProvider: Provider<ConfigTupleFactory>,
) : Factory<TupleSource> {

    override fun get(): TupleSource = Preconditions.checkNotNullFromProvides(tupleProvider.get())
}
