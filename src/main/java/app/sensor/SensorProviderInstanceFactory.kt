package app.sensor

class SensorProviderInstanceFactory(provider: SensorProviderFactory) : dagger.internal.Factory<SensorProvider> {
    /**
     * Stores the constructor argument under the declared type javax.inject.Provider<SensorProviderImpl>.
     */
    val provider: javax.inject.Provider<SensorProviderImpl> = provider

    override fun get(): SensorProvider {
        val impl: SensorProviderImpl = provider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(impl)
    }
}
