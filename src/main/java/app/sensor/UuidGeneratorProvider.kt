package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UuidGeneratorProvider(

) : Factory<UuidSource> {

    /**
     * No constructor dependencies; the generator provider comes from the shared holder instance.
     */
    private val uuidGenerator: Provider<UuidGenerator> = UuidGeneratorFactory.InstanceHolder.INSTANCE

    override fun get(): UuidSource {
        val defaultUuidGenerator = uuidGenerator.get()
        return Preconditions.checkNotNullFromProvides(defaultUuidGenerator)
    }
}
