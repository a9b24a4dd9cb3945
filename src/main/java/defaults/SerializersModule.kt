package defaults

import app.serialization.PolymorphicDeserializer
import app.serialization.PolymorphicEncoder
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

internal sealed class SerializersModule {
    abstract fun install(builder: SerializersModuleBuilder)

    /**
     * typeArgumentsSerializers defaults to empty for non-generic classes. The nullable result lets
     * a lookup report no match.
     */
    abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList(),
    ): KSerializer<T>?

    abstract fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>,
        serializedClassName: String,
    ): PolymorphicDeserializer<T>?

    abstract fun <T : Any> findPolymorphicEncoder(
        baseClass: KClass<in T>,
        value: T,
    ): PolymorphicEncoder<T>?
}
