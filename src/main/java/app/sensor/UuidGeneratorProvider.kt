/*
 * Factory returning the product of the shared UuidGeneratorFactory holder as a NamedSource,
 * checked not null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UuidGeneratorProvider(

) : Factory<NamedSource> {

    /**
     * The unchecked-cast warning is suppressed for the generic cast of the shared holder instance.
     */
    @Suppress("UNCHECKED_CAST")
    private val uuidGenerator: Provider<UuidGenerator> = UuidGeneratorFactory.InstanceHolder.INSTANCE as Provider<UuidGenerator>

    override fun get(): NamedSource {
        val defaultUuidGenerator = uuidGenerator.get()
        return Preconditions.checkNotNullFromProvides(defaultUuidGenerator)
    }
}
