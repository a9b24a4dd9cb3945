package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class ServiceProvider(private val implProvider: Provider<TablingProcessorImpl>) :
    Factory<TablingProcessor> {
    /**
     * implProvider is queried on every get().
     */
    override fun get(): TablingProcessor {
        return dagger.internal.Preconditions.checkNotNullFromProvides(implProvider.get())
    }
}
