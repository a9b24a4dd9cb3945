package app.sensor

internal class SensorProviderInstanceFactory(provider: SensorProviderFactory) : dq.d_2<SensorProvider> {
    /**
     * Stores the constructor argument under the declared type cs.a_2<SensorProviderImpl>.
     */
    val provider: cs.a_2<SensorProviderImpl> = provider

    override fun get(): SensorProvider {
        val impl: SensorProviderImpl = provider.get()
        return dq.g.d(impl)
    }
}
