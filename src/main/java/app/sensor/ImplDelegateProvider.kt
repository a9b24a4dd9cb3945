/*
 * Factory that takes the ManagerFactory's product, casts it to ConfigSource and checks it is not
 * null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions

class ImplDelegateProvider(
    private val implProvider: ManagerFactory
) : Factory<ConfigSource> {

    override fun get(): ConfigSource {
        val impl = implProvider.get() as ConfigSource
        return Preconditions.checkNotNullFromProvides(impl)
    }
}
