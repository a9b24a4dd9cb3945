/*
 * Dagger factory that produces a SensorProvider by taking an AndroidSensorProvider from the stored
 * provider.
 */
package app.sensor

class SensorProviderInstanceFactory(provider: SensorProviderFactory) : dagger.internal.Factory<SensorProvider> {
    /**
     * Stores the constructor argument under the declared type javax.inject.Provider<AndroidSensorProvider>.
     */
    val provider: javax.inject.Provider<AndroidSensorProvider> = provider

    override fun get(): SensorProvider {
        val impl: AndroidSensorProvider = provider.get()
        // Throws instead of returning null from the provided instance.
        return dagger.internal.Preconditions.checkNotNullFromProvides(impl)
    }
}
