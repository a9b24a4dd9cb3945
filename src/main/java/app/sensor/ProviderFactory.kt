/*
 * Dagger factory that returns the provider's TargetSdkVersionSource as an IntProvider and fails if
 * the provider yields null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ProviderFactory(
    private val provider: Provider<TargetSdkVersionSource>
) : Factory<IntProvider> {

    override fun get(): IntProvider {
        return Preconditions.checkNotNullFromProvides<IntProvider>(provider.get())
    }

}
