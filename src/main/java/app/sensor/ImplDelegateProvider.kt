package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions

class ImplDelegateProvider(
    private val implProvider: ManagerFactory
) : Factory<SessionProvider> {

    override fun get(): SessionProvider {
        val impl = implProvider.get() as SessionProvider
        // Throws at provision time if the manager factory yields null.
        return Preconditions.checkNotNullFromProvides(impl)
    }
}
